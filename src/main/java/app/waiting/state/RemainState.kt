package app.waiting.state

/**
 * Either Idle or remaining minutes with an optional tip.
 */
sealed interface RemainState {
    class RemainTip(val remainMins: Int,  val tip: String? = null) : RemainState
    object Idle : RemainState
}
