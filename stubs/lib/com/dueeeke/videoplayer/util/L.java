// Stand-in for DKVideoPlayer's debug logger L (not available here): writes to logcat.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
  public static void d(String msg) {
    Log.d("DKPlayer", msg);
  }
}
