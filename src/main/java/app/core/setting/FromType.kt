/*
 * value is the string the stats record as the source a list came from.
 */
package app.core.setting

/** Where a video list was opened from, as the stats name it. */
enum class FromType(val value: String) {
    RECOMMEND("recommend"),
    CLASSIFY("classify")
}
