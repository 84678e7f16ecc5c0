package app.image.detail

sealed interface ImageDetailEvent {

    object Idle : ImageDetailEvent

    class SaveToAlbum(val imageUrl: String) : ImageDetailEvent

    class ShareImage(val imageUrl: String) : ImageDetailEvent

    /**
     * CoinNotEnough and Finish are classes, not objects, so each instance is distinct and compares
     * unequal.
     */
    class CoinNotEnough : ImageDetailEvent

    class ConfirmCreateHd(val balance: Int) : ImageDetailEvent

    class ConfirmDelete(
        val imageId: String,
        val selectedIndex: Int
    ) : ImageDetailEvent

    class PageChanged(val position: Int) : ImageDetailEvent

    class Finish : ImageDetailEvent
}
