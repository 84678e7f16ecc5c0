/*
 * A selectable recommended style with display data and a start timestamp; styleId is another name
 * for id.
 */
package styles.select.model.items

data class RecommendStyleItem(
    override val id: Int,
    override var selected: Boolean,
    val name: String,
    val showImgId: String,
    val showLargeImage: Boolean,
    val desc: String?,
    val startTimestamp: Long
): StyleItem {
    override fun viewType(): Int = 0

    val styleId: Int get() = id
}
