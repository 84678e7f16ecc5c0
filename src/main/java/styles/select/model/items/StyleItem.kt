/*
 * A view-typed item with an id and a mutable selected flag.
 */
package styles.select.model.items

import app.list.loadmore.ViewTyped

interface StyleItem : ViewTyped {

    var selected: Boolean

    val id: Int
}
