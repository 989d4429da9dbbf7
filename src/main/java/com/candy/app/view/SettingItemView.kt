/*
 * Gives each settings row 16dp of padding on every side, converted to pixels from the display
 * density (32 px at density 2), and centres its text vertically.
 */
package com.candy.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A settings row: a padded, clickable line showing its android:text (colours come from the layout). */
class SettingItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        gravity = Gravity.CENTER_VERTICAL
    }
}
