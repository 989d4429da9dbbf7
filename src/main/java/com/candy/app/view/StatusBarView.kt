/*
 * Measures itself to the platform's status bar height, looked up by resource name on every
 * measure, and takes whatever width its parent's spec allows, so content laid out after it starts
 * below the status bar.
 */
package com.candy.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

/** An empty view as tall as the status bar (the "android" status_bar_height dimen, 0 if absent). */
class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
