/*
 * Builds its column of views in code and keeps both action buttons enabled only while at least one
 * check box is ticked. Callers read the two check boxes when a set button is clicked and may show
 * the guide text. Each click handler is whatever the caller passed last.
 */
package com.candy.app.view

import android.content.Context
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.laidian.round.show.R

/**
 * The call-show options: show on calls, use as ringtone, set for everyone or for chosen contacts, and a close view;
 * drawn in the light option dialog's theme whatever context builds it.
 */
class CallShowOptionView(base: Context) : LinearLayout(ContextThemeWrapper(base, R.style.OptionDialogTheme)) {
    /**
     * context here is the themed wrapper, so every child takes its styles from OptionDialogTheme.
     */
    private val close = TextView(context).apply {
        setText(R.string.feed_close)
        setTextColor(Color.DKGRAY)
        gravity = Gravity.END
    }
    private val callShow = CheckBox(context).apply { setText(R.string.feed_option_call_show); isChecked = true }
    private val ring = CheckBox(context).apply { setText(R.string.feed_option_ring); isChecked = true }
    private val guide = TextView(context).apply {
        setText(R.string.feed_option_guide)
        setTextColor(Color.parseColor("#E65100"))
        visibility = GONE
    }
    private val set = Button(context).apply { setText(R.string.feed_option_set) }
    private val setContact = Button(context).apply { setText(R.string.feed_option_set_contacts) }

    init {
        orientation = VERTICAL
        // 16 dp in pixels, for example 32 px at density 2.0.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        // The order of addition is the order on screen, top to bottom.
        listOf(close, callShow, ring, guide, set, setContact).forEach {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        callShow.setOnCheckedChangeListener { _, _ -> refresh() }
        ring.setOnCheckedChangeListener { _, _ -> refresh() }
        // Runs once so the buttons match the initial ticks; both boxes start ticked, so both
        // buttons start enabled.
        refresh()
    }

    /**
     * Each setter replaces the previous click handler on its view.
     */
    fun setOnSetViewClickListener(l: () -> Unit) = set.setOnClickListener { l() }

    fun setOnViewSetContactListener(l: () -> Unit) = setContact.setOnClickListener { l() }

    fun setOnCloseListener(l: () -> Unit) = close.setOnClickListener { l() }

    fun isCallShowChecked() = callShow.isChecked

    fun isRingChecked() = ring.isChecked

    fun setGuideVisible(visible: Boolean) {
        guide.visibility = if (visible) VISIBLE else GONE
    }

    /** Setting needs at least one option ticked. */
    fun refresh() {
        // For example, unticking both boxes disables both buttons, and ticking either one enables
        // them again.
        set.isEnabled = callShow.isChecked || ring.isChecked
        setContact.isEnabled = set.isEnabled
    }
}
