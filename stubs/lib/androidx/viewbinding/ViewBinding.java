// Stand-in for androidx.viewbinding (the view-binding runtime, not served by any registry here): the interface generated bindings implement.
package androidx.viewbinding;

import android.view.View;

/** A binding that holds the root view of the layout it was inflated from. */
public interface ViewBinding {
  View getRoot();
}
