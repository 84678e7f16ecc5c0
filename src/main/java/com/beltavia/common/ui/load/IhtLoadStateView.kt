package com.beltavia.common.ui.load

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.io.StringResources
import com.beltavia.sixcolor.R

/**
 * Covers a page's content while it loads (a spinner) or when it failed or came back empty (a message and a
 * retry button); gone while the content shows.
 */
class IhtLoadStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val loadingView = ProgressBar(context)
    val messageView = TextView(context)
    val retryView = TextView(context).apply {
        text = StringResources.getString(R.string.iht_retry_btn_text)
        setPadding(48, 24, 48, 24)
    }
    private val failedViews = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(messageView)
        addView(retryView)
    }

    private var retryListener: (() -> Unit)? = null

    var state: IhtLoadState = IhtLoadState.LOADING
        set(value) {
            field = value
            visibility = if (value == IhtLoadState.SHOW_CONTENT) View.GONE else View.VISIBLE
            loadingView.visibility = if (value == IhtLoadState.LOADING) View.VISIBLE else View.GONE
            failedViews.visibility =
                if (value == IhtLoadState.FAILED || value == IhtLoadState.EMPTY) View.VISIBLE else View.GONE
        }

    init {
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(failedViews, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        messageView.text = StringResources.getString(R.string.iht_default_failed_text)
        retryView.setOnClickListener { retryListener?.invoke() }
        // Blocks touches to the content below while it covers it.
        isClickable = true
        state = IhtLoadState.LOADING
    }

    fun setRetryListener(listener: () -> Unit) {
        retryListener = listener
    }
}
