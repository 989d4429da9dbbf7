// Stand-in for the vendor's cm.logic ToastUtils (not available here): a Toast on the ActivityThread's application.
package cm.logic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
  public static void show(int resId) {
    try {
      Context context = (Context) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
      Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
