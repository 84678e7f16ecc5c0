package com.beltavia.common.ui.load

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * Shows loading, empty or failed in place of a content view; the content view shows only in SHOW_CONTENT.
 * Tapping the failed text runs the retry action.
 */
class IhtLoadStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val loadingView = ProgressBar(context)
    val emptyView = TextView(context).apply { text = "Nothing here yet" }
    val failedView = TextView(context).apply { text = "Loading failed, tap to retry" }

    private var contentView: View? = null
    var retryAction: (() -> Unit)? = null

    var state: IhtLoadState = IhtLoadState.LOADING
        set(value) {
            field = value
            render()
        }

    init {
        listOf(loadingView, emptyView, failedView).forEach {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        failedView.setOnClickListener { retryAction?.invoke() }
        render()
    }

    fun setContentView(view: View) {
        contentView = view
        render()
    }

    fun setRetryListener(action: () -> Unit) {
        retryAction = action
    }

    fun updateState(state: IhtLoadState) {
        this.state = state
    }

    fun setLoadState(state: IhtLoadState) {
        this.state = state
    }

    private fun render() {
        val showContent = state == IhtLoadState.SHOW_CONTENT
        isVisible = !showContent || contentView == null
        contentView?.isVisible = showContent
        loadingView.isVisible = state == IhtLoadState.LOADING
        emptyView.isVisible = state == IhtLoadState.EMPTY
        failedView.isVisible = state == IhtLoadState.FAILED
    }
}
