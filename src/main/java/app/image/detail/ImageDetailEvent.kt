package app.image.detail

sealed interface ImageDetailEvent {

    object Back : ImageDetailEvent

    class ShowImage(val imageUrl: String) : ImageDetailEvent

    class SaveImage(val imageUrl: String) : ImageDetailEvent

    /**
     * Share and Retry are classes, not objects, so each instance is distinct and compares unequal.
     */
    class Share : ImageDetailEvent

    class BalanceUpdate(val balance: Int) : ImageDetailEvent

    class ConfirmDownload(
        val imageId: String,
        val selectedIndex: Int
    ) : ImageDetailEvent

    class PageChanged(val position: Int) : ImageDetailEvent

    class Retry : ImageDetailEvent
}
