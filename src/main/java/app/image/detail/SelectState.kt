/*
 * Carousel selection: the selected index and total item count, both zero by default.
 */
package app.image.detail

data class SelectState(
    val selectedIndex: Int = 0,
    val totalCount: Int = 0
)
