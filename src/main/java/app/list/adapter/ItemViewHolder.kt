/*
 * Base holder for view-typed items; both payload bind variants fall back to a full bind(item)
 * unless a subclass overrides them.
 */
package app.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.loadmore.ViewTyped

abstract class ItemViewHolder<T : ViewTyped>(view: View) : RecyclerView.ViewHolder(view) {


    abstract fun bind(item: T)

    open fun bindWithPayload(item: T, payloads: List<Int>) {
        bind(item)
    }

    open fun bindWithNestedPayload(item: T, payloads: List<List<Int>>) {
        bind(item)
    }
}
