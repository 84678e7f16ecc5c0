package app.payment.coin.state

sealed interface HistoryEvent {
    object None : HistoryEvent

    /** A request to open the coin history; a new instance for each request. */
    class HistoryRequestState : HistoryEvent
}
