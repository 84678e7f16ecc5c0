package app.waiting.state

/**
 * Tip text that is highlighted with a color int, plain, or absent; WaitViewModel chooses by area.
 */
sealed interface TipTextState {

    class DynamicText(val dynamicText: String? = "", val highlightColor: Int = 0) : TipTextState
    class PlainText(val dynamicText: String? = "") : TipTextState

    object EmptyText : TipTextState
}
