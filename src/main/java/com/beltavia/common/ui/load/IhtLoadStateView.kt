package com.beltavia.common.ui.load

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

/** Shows a spinner while loading and a tap-to-retry message on failure; hidden while content shows. */
class IhtLoadStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val progress = ProgressBar(context)
    private val message = TextView(context).apply { gravity = Gravity.CENTER }
    private var retry: (() -> Unit)? = null

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        message.setOnClickListener { retry?.invoke() }
        updateState(IhtLoadState.SHOW_CONTENT)
    }

    fun setRetryListener(listener: (() -> Unit)?) {
        retry = listener
    }

    fun updateState(state: IhtLoadState) {
        isVisible = state != IhtLoadState.SHOW_CONTENT
        progress.isVisible = state == IhtLoadState.LOADING
        message.isVisible = state == IhtLoadState.FAILED
        message.text = if (state == IhtLoadState.FAILED) "Loading failed. Tap to retry." else ""
    }
}
