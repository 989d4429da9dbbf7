// Stand-in for the vendor's cm.lib analytics (not available here): logs each event to logcat.
package cm.lib.utils;

import android.util.Log;
import org.json.JSONObject;

public class UtilsLog {
  public static void log(String category, String action, JSONObject extra) {
    Log.i("UtilsLog", category + " " + action + (extra == null ? "" : " " + extra));
  }
}
