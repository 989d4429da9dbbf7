/*
 * Both methods are empty by default, so a subclass overrides only the transitions it needs.
 */
package app.core.page

/** Told when the home page is shown or hidden. */
open class PageStateListener {
    open fun onPause() {}
    open fun onResume() {}
}
