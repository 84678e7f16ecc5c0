/*
 * Contract for list items that report an integer view type.
 */
package app.list.loadmore

interface ViewTyped {
    fun viewType(): Int
}
