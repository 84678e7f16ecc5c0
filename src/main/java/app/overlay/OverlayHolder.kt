package app.overlay

/**
 * Keeps track of what overlay is currently active.
 */
object OverlayHolder {
    /**
     * Null means nothing is showing; only one overlay is tracked at a time.
     */
    var overlay: Overlay? = null // What's covering the screen right now
}
