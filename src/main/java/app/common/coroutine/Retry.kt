package app.common.coroutine

/** Runs [block] up to [times] times, until it returns true; returns the last result. */
suspend fun retry(times: Int, block: suspend () -> Boolean): Boolean {
    repeat(times - 1) {
        if (block()) return true
    }
    return block()
}
