/*
 * Holds one process-wide PhotoInfo, null until some caller assigns it.
 */
package app.velvorix

object PhotoInfoHolder {
    var photoInfo: PhotoInfo? = null
}
