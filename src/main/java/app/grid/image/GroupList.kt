package app.grid.image

/**
 * Groups defaults to null, which callers must handle apart from an empty list.
 */
internal class GroupList constructor(val groups: List<GroupImageItem>? = null)
