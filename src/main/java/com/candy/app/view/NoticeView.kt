package com.candy.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import com.candy.app.core.Bus

/** The feed's notice bar; a tap asks the current page to set its video as the call show. */
class NoticeView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /** Starts listening for taps on behalf of [owner], the page showing this bar. */
    fun bind(owner: LifecycleOwner) = setOnClickListener { Bus.post("event_set_callshow_click") }
}
