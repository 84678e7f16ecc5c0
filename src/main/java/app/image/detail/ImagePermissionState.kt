package app.image.detail

/**
 * There are only two states, so a when over them needs no else branch.
 */
sealed interface ImagePermissionState {

    object PermissionDenied : ImagePermissionState

    object Idle : ImagePermissionState
}
