/*
 * A selectable style with a name and image id; styleId is another name for id.
 */
package styles.select.model.items

data class TypedStyleItem(
    override val id: Int,
    override var selected: Boolean,
    val name: String,
    val showImgId: String
): StyleItem {
    override fun viewType(): Int = 0

    val styleId: Int get() = id
}
