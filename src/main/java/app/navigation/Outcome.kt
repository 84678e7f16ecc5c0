package app.navigation

/**
 * What happened after we tried to navigate.
 */
sealed interface Outcome {
    object Opened : Outcome
    object Closed : Outcome
}
