package app.list.state

import app.list.loadmore.ViewTyped
import java.util.UUID

/**
 * Class represent list state of load more
 *
 * @param T :  extend [ViewTyped]
 * @property items : containing items use for diff list
 * @property firstLoad : first load flag
 * @property id : random [UUID] by default
 */
class ListState<T : ViewTyped>(
    val items: MutableList<T>,
    var firstLoad: Boolean = false,
    val id: UUID = UUID.randomUUID()
) {
    /**
     * id takes part in equality, so states built with the default random id are never equal even
     * when items and firstLoad match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListState<*>) return false

        if (items != other.items) return false
        if (firstLoad != other.firstLoad) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal states hash alike.
        var result = items.hashCode()
        result = 31 * result + (if (firstLoad) 1 else 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "ListState(items=$items, firstLoad=$firstLoad, id=$id)"
    }
}
