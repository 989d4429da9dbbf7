// Stand-in for the DKVideoPlayer library's obfuscated debug logger (f.h.a.e.b, not available from any
// registry here): writes to logcat.
package f.h.a.e;

import android.util.Log;

/** The player's debug log. */
public class b {
  public static void c(String msg) {
    Log.d("DKPlayer", msg);
  }
}
