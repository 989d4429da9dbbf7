/*
 * Builds a full-size black overlay that holds an error message and a retry button, and starts
 * hidden. attach moves it onto a new parent and stores the callback the button calls. setState
 * then shows it only for STATE_ERROR and hides it for STATE_DATA.
 */
package com.candy.app.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.laidian.round.show.R

/** A load-state overlay: hidden while there is data, an error with a retry button otherwise. */
class StateView(context: Context) : FrameLayout(context) {
    enum class State { STATE_DATA, STATE_ERROR }

    private var retry: () -> Unit = {}

    init {
        visibility = GONE
        // Because it is clickable it consumes touches, so the page underneath does not react while
        // the error shows.
        isClickable = true
        setBackgroundColor(Color.BLACK)
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(TextView(context).apply {
                setText(R.string.feed_load_error)
                setTextColor(Color.WHITE)
                textSize = 16f
            })
            addView(Button(context).apply {
                setText(R.string.feed_retry)
                setOnClickListener { retry() }
            })
        }
        addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Puts this view over [parent], filling it; the retry button calls [retry]. */
    fun attach(parent: ViewGroup, retry: () -> Unit) {
        // The overlay is taken off any earlier parent before it is added, because addView throws
        // for a view that already has a parent, so attach can be called again.
        this.retry = retry
        (this.parent as? ViewGroup)?.removeView(this)
        parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setState(state: State) {
        visibility = if (state == State.STATE_ERROR) VISIBLE else GONE
    }
}
