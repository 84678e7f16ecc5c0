package com.beltavia.common.ui.load

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.beltavia.sixcolor.R

/**
 * Covers a page's content while it loads (a spinner) or after it failed (a tap-to-retry text); hidden once
 * the content shows.
 */
class IhtLoadStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingView = ProgressBar(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private val failedView = TextView(context).also {
        it.setText(R.string.iht_load_state_failed)
        it.gravity = Gravity.CENTER
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private var retryAction: (() -> Unit)? = null

    var state: IhtLoadState = IhtLoadState.SHOW_CONTENT
        private set

    init {
        isClickable = true
        failedView.setOnClickListener {
            setState(IhtLoadState.LOADING)
            retryAction?.invoke()
        }
        setState(IhtLoadState.SHOW_CONTENT)
    }

    fun setState(state: IhtLoadState) {
        this.state = state
        visibility = if (state == IhtLoadState.SHOW_CONTENT || state == IhtLoadState.EMPTY) GONE else VISIBLE
        loadingView.visibility = if (state == IhtLoadState.LOADING) VISIBLE else GONE
        failedView.visibility = if (state == IhtLoadState.FAILED) VISIBLE else GONE
    }

    fun setRetryListener(action: () -> Unit) {
        retryAction = action
    }
}
