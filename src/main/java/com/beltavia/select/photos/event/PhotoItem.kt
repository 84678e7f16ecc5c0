package com.beltavia.select.photos.event

/**
 * uri is nullable, so readers substitute an empty string.
 */
class PhotoItem(val uri: String?, val localPath: Boolean, var detecting: Boolean)
