// Stand-in for DKVideoPlayer's obfuscated debug logger (not available here): writes to logcat.
package f.h.a.e;

import android.util.Log;

public class b {
  public static void c(String msg) {
    Log.d("DKPlayer", msg);
  }
}
