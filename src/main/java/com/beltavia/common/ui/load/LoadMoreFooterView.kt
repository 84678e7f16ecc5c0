/*
 * Keeps a load-more state and shows its spinner or error text; setup adds a scroll listener that
 * calls loadMoreAction when the list can't scroll further down and the state is NORMAL. While the
 * state stays NORMAL, each further scroll event at the end calls the action again, so setting
 * LOADING stops the repeats.
 */
package com.beltavia.common.ui.load

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * The footer of a list: a spinner while loading more, a retry text after an error, nothing otherwise.
 * Once set up on a list, reaching its end in NORMAL state asks for more.
 */
class LoadMoreFooterView(context: Context) : FrameLayout(context) {

    private val progressView = ProgressBar(context)
    private val errorView = TextView(context).apply { text = "Loading failed, tap to retry" }
    var state: LoadMoreState = LoadMoreState.NORMAL
        private set
    var loadMoreAction: (() -> Unit)? = null
    val canLoadMore: Boolean get() = state == LoadMoreState.NORMAL

    init {
        // RecyclerView layout params let the footer be used directly as a list item view.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Tapping the error text retries without checking the state; it is only visible in
        // LOAD_ERROR.
        errorView.setOnClickListener { loadMoreAction?.invoke() }
        setState(LoadMoreState.NORMAL)
    }

    fun setup(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (canLoadMore && !rv.canScrollVertically(1)) loadMoreAction?.invoke()
            }
        })
    }

    fun setLoadMoreListener(action: () -> Unit) {
        loadMoreAction = action
    }

    fun setState(state: LoadMoreState) {
        this.state = state
        progressView.isVisible = state == LoadMoreState.LOADING
        // NORMAL and NO_MORE hide both children.
        errorView.isVisible = state == LoadMoreState.LOAD_ERROR
    }
}
