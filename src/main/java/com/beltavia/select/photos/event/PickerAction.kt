/*
 * Picker actions; Pick carries the allowed count range and optional preselected uris, Preview the
 * image ids.
 */
package com.beltavia.select.photos.event

sealed interface PickerAction {
    object Reset : PickerAction

    class Open(val from: String) : PickerAction
    class Close : PickerAction
    class Pick(val minCount: Int, val maxCount: Int, val selectedImageUris: Array<String>?) :
        PickerAction

    class Preview(val imageIds: Array<String>) : PickerAction
    class Back : PickerAction
}
