/*
 * Overlays a centred "paused" label on a player page. As a control component it receives each
 * play-state change, and it shows the label only for STATE_PAUSED and hides it for every other
 * state.
 */
package com.candy.app.view.media.dk

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dueeeke.videoplayer.controller.IControlComponent
import com.dueeeke.videoplayer.player.VideoView
import com.laidian.round.show.R

/** A page's player overlay: shows a pause mark while the video is paused. */
class TikTokView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IControlComponent {
    private val pauseMark = TextView(context).apply {
        setText(R.string.feed_paused)
        setTextColor(Color.WHITE)
        textSize = 18f
        setBackgroundResource(R.drawable.feed_bg_paused)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        // The label starts hidden, so nothing shows before the first state change arrives.
        visibility = GONE
    }

    init {
        addView(pauseMark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun getView(): View = this

    override fun onPlayStateChanged(playState: Int) {
        pauseMark.visibility = if (playState == VideoView.STATE_PAUSED) VISIBLE else GONE
    }
}
