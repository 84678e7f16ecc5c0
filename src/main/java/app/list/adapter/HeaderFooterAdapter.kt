/*
 * Wraps an inner adapter, placing header views before its items and footer views after them in one
 * position range. Header and footer positions get view types counting up from Int.MIN_VALUE and
 * down from Int.MAX_VALUE, which onCreateViewHolder maps back to the stored View. All other types
 * and bindings go to the inner adapter, with positions shifted by the header count. Observers are
 * registered on both adapters, so the observer also receives the inner adapter's notifications.
 */
package app.list.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HeaderFooterAdapter<VH : RecyclerView.ViewHolder>(
    private val innerAdapter: RecyclerView.Adapter<VH>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val headerViews by lazy {
        mutableListOf<View>()
    }
    val footerViews by lazy {
        mutableListOf<View>()
    }

    fun addFooterView(view: View, force: Boolean = false) {
        if (!force && footerViews.contains(view)) return
        // The new footer goes after all headers, inner items and existing footers, so that
        // position is notified as one inserted item.
        val index = headerViews.size + footerViews.size + innerAdapter.itemCount
        footerViews.add(view)
        notifyItemRangeInserted(index, 1)
    }

    override fun getItemCount(): Int =
        headerViews.size + footerViews.size + innerAdapter.itemCount

    override fun getItemViewType(position: Int): Int {
        val ctPos = position - headerViews.size
        return when {
            // With 2 headers and 5 inner items, position 1 gives Int.MIN_VALUE + 1, and position 7
            // gives ctPos 5, footer index 0, type Int.MAX_VALUE.
            ctPos < 0 -> Int.MIN_VALUE + position
            ctPos >= innerAdapter.itemCount -> Int.MAX_VALUE - (ctPos - innerAdapter.itemCount)
            else -> innerAdapter.getItemViewType(ctPos)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindInnerItem(holder, position, null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindInnerItem(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when {
            // Inverts the getItemViewType encoding: a header type minus Int.MIN_VALUE is the
            // header index, and Int.MAX_VALUE minus a footer type is the footer index. An index
            // with no view yields an empty View.
            viewType < Int.MIN_VALUE + headerViews.size -> headerViews.getOrNull(viewType - Int.MIN_VALUE)
            viewType > Int.MAX_VALUE - footerViews.size -> footerViews.getOrNull(Int.MAX_VALUE - viewType)
            else -> return innerAdapter.onCreateViewHolder(parent, viewType)
        } ?: View(parent.context)
        return HeaderFooterViewHolder(view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        innerAdapter.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        innerAdapter.unregisterAdapterDataObserver(observer)
    }

    fun bindInnerItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>?,
    ) {
        val ctPos = position - headerViews.size
        // Header and footer holders are not bound; only inner positions are passed on, shifted
        // back by the header count.
        if (ctPos in 0..<innerAdapter.itemCount) {
            @Suppress("UNCHECKED_CAST")
            val innerHolder = holder as? VH ?: return
            if (payloads == null) {
                innerAdapter.onBindViewHolder(innerHolder, ctPos)
            } else {
                innerAdapter.onBindViewHolder(innerHolder, ctPos, payloads)
            }
        }
    }

    class HeaderFooterViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
