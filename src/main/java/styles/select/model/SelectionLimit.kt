/*
 * A selection cap: either none, or a selected count against a maximum.
 */
package styles.select.model

sealed interface SelectionLimit {
    object Unlimited : SelectionLimit
    class Limited(val selectedCount: Int, val maxCount: Int) : SelectionLimit
}
