package com.beltavia.common.ui.load

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list's footer: the load-more state under the last item. */
class LoadMoreFooterView(context: Context) : FrameLayout(context) {

    private val textView = TextView(context).also {
        it.gravity = Gravity.CENTER
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    var state: LoadMoreState = LoadMoreState.IDLE
        private set

    fun setup(recyclerView: RecyclerView) {
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    fun setState(state: LoadMoreState) {
        this.state = state
        textView.text = when (state) {
            LoadMoreState.LOADING -> "Loading…"
            LoadMoreState.NO_MORE -> "No more"
            LoadMoreState.IDLE -> ""
        }
    }
}
