package app.infra.kotlin.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

object CoroutineUtils {
    /** Runs [block] every half second until it returns true or [seconds] have passed; true if it did. */
    suspend fun runWithTimeout(seconds: Int, block: suspend () -> Boolean): Boolean =
        withTimeoutOrNull(seconds * 1000L) {
            while (!block()) delay(500)
            true
        } ?: false
}
