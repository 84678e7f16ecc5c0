package base.coroutine

object CoroutineUtils {
    /** Runs block up to times times, until it reports success; returns whether it did. */
    suspend fun retry(times: Int, block: suspend () -> Boolean): Boolean {
        repeat(times) {
            if (block()) return true
        }
        return false
    }
}
