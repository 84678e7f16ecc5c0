package com.beltavia.common.ui.load

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/** Shows a page's load state: a spinner while loading, a text when empty, a retry text on failure. */
class IhtLoadStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressView = ProgressBar(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private val messageView = TextView(context).also {
        it.gravity = Gravity.CENTER
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private var retryListener: (() -> Unit)? = null

    var state: IhtLoadState = IhtLoadState.LOADING
        private set

    init {
        messageView.setOnClickListener { if (state == IhtLoadState.FAILED) retryListener?.invoke() }
        setState(IhtLoadState.LOADING)
    }

    fun setState(state: IhtLoadState) {
        this.state = state
        visibility = if (state == IhtLoadState.SHOW_CONTENT) GONE else VISIBLE
        progressView.visibility = if (state == IhtLoadState.LOADING) VISIBLE else GONE
        messageView.visibility = if (state == IhtLoadState.EMPTY || state == IhtLoadState.FAILED) VISIBLE else GONE
        messageView.text = when (state) {
            IhtLoadState.EMPTY -> "Nothing here yet"
            IhtLoadState.FAILED -> "Loading failed. Tap to retry"
            else -> ""
        }
    }

    fun setRetryListener(listener: () -> Unit) {
        retryListener = listener
    }
}
