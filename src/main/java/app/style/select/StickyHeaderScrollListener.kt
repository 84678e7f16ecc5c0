/*
 * Fakes sticky section headers over a RecyclerView. On each scroll it reads the adapter's section
 * header for the first visible item, whose first is a title and second a description, and once
 * that item's top scrolls above the list it shows them in hackStyleGroupNameView and
 * hackStyleTypeNameView. headerHeight and secondHeaderHeight are measured from hackTitleViews
 * through one-shot layout listeners and compared with the item's bottom edge to decide when the
 * overlay hides or swaps its description. Both start at 0, so the comparisons only become
 * meaningful after the first measurement.
 */
package app.style.select

import android.view.View
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltavia.select.styles.StyleSelectFragment

class StickyHeaderScrollListener(
    val fragment: StyleSelectFragment,
) : RecyclerView.OnScrollListener() {
    /**
     * Until measured this is 0, so any item whose bottom is above 0 counts as taller than the
     * header.
     */
    var headerHeight = 0  // 顶部吸附view的高度
    /**
     * Height of hackTitleViews measured while the description is hidden; used to decide when the
     * next item's description is shown.
     */
    var secondHeaderHeight = 0  // 第二个吸附view的高度

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any layout manager other than LinearLayoutManager leaves the overlay untouched.
        val lm =
            recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition =
            lm.findFirstVisibleItemPosition()
        // With no visible item, e.g. an empty list giving NO_POSITION, no view is found and the
        // update stops.
        val firstVisibleItem = lm.findViewByPosition(firstVisiblePosition)
            ?: return
        (fragment.styleTypeAdapter.getSectionHeader(
            firstVisiblePosition
        ) ?: return).run {
            // A null header for this position also leaves the overlay untouched; the description
            // is a var because the title-and-description branch may replace it.
            val headerTitle = first
            var headerDesc = second
            val top = firstVisibleItem.top
            // top < 0 means the first item is partly scrolled off; when both texts are blank the
            // else branch hides the overlay.
            if (top < 0 && (!headerTitle.isNullOrBlank() || !headerDesc.isNullOrBlank())) {  // 需要呈现
                if (headerTitle.isNullOrBlank()) {  // 无标题
                    // While the item's bottom is still below the measured header height, a
                    // one-shot listener re-measures hackTitleViews on its next layout; one is
                    // added on each such scroll event.
                    if (firstVisibleItem.bottom > headerHeight) {
                        // 第一个 view 没消失前，监听高度，以之为准
                        fragment.binding.hackTitleViews.addOnLayoutChangeListener(
                            (object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int,
                                ) {
                                    // Removing itself first makes each listener run only once.
                                    v!!.removeOnLayoutChangeListener(this)
                                    headerHeight = v.height
                                }
                            })
                        )
                    }
                    // The description shows until the item's bottom reaches headerHeight; e.g.
                    // headerHeight 120 shows it at bottom 150 and hides it at bottom 100.
                    fragment.binding.hackStyleTypeNameView.apply {
                        text = headerDesc
                        visibility =
                            if (firstVisibleItem.bottom > headerHeight) View.VISIBLE else View.GONE
                    }
                    fragment.binding.hackStyleGroupNameView.visibility = View.GONE
                } else {  // 有标题
                    fragment.binding.hackStyleGroupNameView.text = headerTitle

                    // Title only: same measure-then-hide rule as the description-only branch,
                    // applied to the title view.
                    if (headerDesc.isNullOrBlank()) {
                        // 第一个 view 没消失前，监听高度，以之为准
                        if (firstVisibleItem.bottom > headerHeight) {
                            fragment.binding.hackTitleViews.addOnLayoutChangeListener(
                                (object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View?,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int,
                                    ) {
                                        v!!.removeOnLayoutChangeListener(this)
                                        headerHeight = v.height
                                    }
                                })
                            )
                        }

                        // The title hides once the item's bottom is at or above headerHeight.
                        fragment.binding.hackStyleGroupNameView.apply {
                            visibility =
                                if (firstVisibleItem.bottom > headerHeight) View.VISIBLE else View.GONE
                        }
                        fragment.binding.hackStyleTypeNameView.visibility = View.GONE
                    } else {  // 有标题也有描述
                        // With both texts the title stays visible while the item's top is above
                        // the list; only the description changes.
                        fragment.binding.hackStyleGroupNameView.visibility = View.VISIBLE

                        // Once the bottom reaches headerHeight the description is replaced: by the
                        // next item's description if the bottom is also under secondHeaderHeight,
                        // otherwise by blank. E.g. headerHeight 120 and secondHeaderHeight 80:
                        // bottom 100 blanks it, bottom 60 shows the next item's.
                        if (firstVisibleItem.bottom <= headerHeight) {
                            if (firstVisibleItem.bottom < secondHeaderHeight) {
                                // 取下一项的描述，下一项可能没有分组信息
                                headerDesc =
                                    (fragment.styleTypeAdapter.getSectionHeader(
                                        firstVisiblePosition + 1
                                    ))?.run {
                                        // A null header for the next position yields null, which
                                        // hides the description like a blank one.
                                        second
                                    }
                            } else {
                                headerDesc = ""
                            }
                        }

                        // 记录标题区域的高度
                        if (firstVisibleItem.bottom > headerHeight) {
                            // doOnLayout runs at once if hackTitleViews is already laid out with
                            // no pending layout, otherwise after its next layout, recording the
                            // title-plus-description height.
                            fragment.binding.hackTitleViews.doOnLayout {
                                headerHeight = it.height
                            }
                        }

                        fragment.binding.hackStyleTypeNameView.apply {
                            text = headerDesc
                            visibility =
                                if (headerDesc.isNullOrBlank()) View.GONE else View.VISIBLE
                        }

                        // 描述为空时，监听下一次布局的高度
                        if (headerDesc.isNullOrBlank()) {
                            // With the description hidden, the next layout of hackTitleViews
                            // yields the title-only height, saved as secondHeaderHeight for the
                            // comparison above.
                            fragment.binding.hackTitleViews.addOnLayoutChangeListener(
                                (object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View?,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int,
                                    ) {
                                        v!!.removeOnLayoutChangeListener(this)
                                        secondHeaderHeight = v.height

                                    }
                                })
                            )
                        }
                    }
                }

            } else {
                // Item fully in view or both texts blank: both overlay texts are hidden.
                fragment.binding.hackStyleGroupNameView.visibility = View.GONE
                fragment.binding.hackStyleTypeNameView.visibility = View.GONE
            }

        }
    }

}
