package styles.select.model

import java.util.UUID
import styles.select.model.items.TypedStyleItem

/**
 * expanded defaults to false, so the selected styles panel is hidden unless stated.
 */
class StyleSelectState(val styles: List<TypedStyleItem>, val expanded: Boolean = false, id: UUID = UUID.randomUUID())
