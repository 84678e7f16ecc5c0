package app.list.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.loadmore.ViewTyped

/**
 * An abstract class for list adapters that use [AsyncListDiffer] to calculate the diff between old and
 * new lists with [DiffUtil].
 *
 * Instead of passing an instance of [DiffUtil.ItemCallback] to [ListAdapter], the [DiffListAdapter]
 * subclass calls [createDiffCallback] to instantiate its own version of [DiffUtil.ItemCallback].
 *
 * @param T The type of the items that are compared for changes.
 * @see ListAdapter
 * @see DiffListAdapter.createDiffCallback
 */
abstract class DiffListAdapter<T : ViewTyped> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lazy so that createDiffCallback runs on first use, after the subclass has finished
     * constructing, rather than from this class's constructor.
     */
    val listDiffer: AsyncListDiffer<T> by lazy { AsyncListDiffer<T>(this, createDiffCallback()) }

    /**
     * Creates an instance of [DiffUtil.ItemCallback] that is used by this [DiffListAdapter] to create the
     * diff between two lists.
     *
     * @return The [DiffUtil.ItemCallback] implementation that will be used by this [DiffListAdapter].
     */
    abstract fun createDiffCallback(): DiffUtil.ItemCallback<T>

    override fun getItemCount(): Int = listDiffer.currentList.size

    /**
     * Positions outside the current list fall back to view type 0 instead of throwing.
     */
    override fun getItemViewType(position: Int): Int = listDiffer.currentList.getOrNull(position)?.viewType() ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val itemHolder = holder as ItemViewHolder<T>
        bindItem(itemHolder, position, null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        @Suppress("UNCHECKED_CAST")
        val itemHolder = holder as ItemViewHolder<T>
        bindItem(itemHolder, position, payloads)
    }

    fun bindItem(
        holder: ItemViewHolder<T>,
        position: Int,
        payloads: List<Any>?
    ) {
        holder.run {
            val item = listDiffer.currentList.getOrNull(position) ?: return
            if (payloads.isNullOrEmpty()) {
                bind(item)
            } else {
                // Each payload must itself be a List; any other payload, or an empty list, is
                // skipped. Whether it is nested is decided from its first element only.
                payloads.forEach { payload ->
                    payload as? List<*> ?: return@forEach
                    when (payload.firstOrNull() ?: return@forEach) {
                        is List<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            bindWithNestedPayload(item, payload as List<List<Int>>)
                        }

                        else -> {
                            @Suppress("UNCHECKED_CAST")
                            bindWithPayload(item, payload as List<Int>)
                        }
                    }
                }
            }
        }
    }

    fun submitItems(
        newItems: List<T>,
        clearFirst: Boolean = false,
        function: (() -> Unit)? = null,
    ) {
        if (clearFirst) {
            // Submitting null first empties the list, so the new items are inserted fresh instead
            // of being diffed against the old ones.
            listDiffer.submitList(null)
        }
        // A new list instance is needed because AsyncListDiffer ignores a submitted list that is
        // the same instance as the current one, even if it was mutated.
        val safeItems = ArrayList<T>(newItems.size).apply {
            newItems.forEach { element ->
                add(element)
            }
        }
        // The callback runs only once the new list has been committed to currentList.
        listDiffer.submitList(safeItems) { function?.invoke() }
    }
}
