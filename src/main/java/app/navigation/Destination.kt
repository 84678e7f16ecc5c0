package app.navigation

/**
 * Where the user wants to go.
 */
sealed interface Destination {
    class Link(val targetPath: String) : Destination
    object Back : Destination
    object Close : Destination
    /**
     * Unlike the other cases, Empty is a class, so every instance is a distinct object.
     */
    class Empty : Destination
}
