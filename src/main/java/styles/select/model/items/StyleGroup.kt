/*
 * Contract for a keyed, view-typed group of selectable styles, with in-place selection plus
 * with-methods that return updated groups or items.
 */
package styles.select.model.items

import app.list.loadmore.ViewTyped

interface StyleGroup<ST: StyleItem> : ViewTyped {
    val groupKey : String
    val styles: List<ST>

    val selectedStyleIds: List<Int>
    fun setSelected(styleId: Int, selected: Boolean)
    fun withStyleSelected(styleId: Int, selected: Boolean): StyleGroup<ST>
    fun withStyles(newStyles : List<ST>): StyleGroup<ST>
    fun withItemSelected(oldItem: ST, selected: Boolean): ST
    fun withStylesUnselected(styleIds: List<Int>): StyleGroup<ST>
}
