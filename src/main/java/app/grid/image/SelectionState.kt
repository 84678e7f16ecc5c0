/*
 * Holds the share mode flag and the selected image ids; by default share mode is off and the ids
 * are null, not an empty list.
 */
package app.grid.image

class SelectionState(
    val inShareMode: Boolean = false,
    val selectedIds: List<String>? = null
)
