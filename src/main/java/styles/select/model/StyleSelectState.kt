package styles.select.model

import java.util.UUID
import styles.select.model.items.TypedStyleItem

/**
 * multiSelect defaults to false, so selection is single unless stated.
 */
class StyleSelectState(val styles: List<TypedStyleItem>, val multiSelect: Boolean = false, id: UUID = UUID.randomUUID())
