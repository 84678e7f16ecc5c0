/*
 * Holds the photo list; a null list is read as empty when appending.
 */
package com.beltavia.select.photos.event

class ItemsState(val items: List<PhotoItem>? = null)
