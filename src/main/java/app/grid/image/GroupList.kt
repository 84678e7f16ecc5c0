/*
 * Wraps an optional list of image groups, which defaults to null rather than an empty list.
 */
package app.grid.image

class GroupList constructor(val groups: List<GroupImageItem>? = null)
