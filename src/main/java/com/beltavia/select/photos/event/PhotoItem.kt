/*
 * Photo entry; url and isDetecting are aliases of uri and detecting, not separate state.
 */
package com.beltavia.select.photos.event

class PhotoItem(val uri: String?, val localPath: Boolean, var detecting: Boolean) {
    val url: String? get() = uri

    @set:JvmName("setIsDetecting")
    var isDetecting: Boolean
        get() = detecting
        set(value) { detecting = value }
}
