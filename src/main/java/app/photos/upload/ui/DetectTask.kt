/*
 * Makes DetectTask another name for DetectingItem, the same type.
 */
package app.photos.upload.ui

typealias DetectTask = DetectingItem
