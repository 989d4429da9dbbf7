package app.video.list

import android.app.Dialog
import android.content.Context

/** The dialog that holds the call-show options; the caller sets its content view. */
class CallShowOptionDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
