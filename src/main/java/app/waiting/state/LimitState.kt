/*
 * Three cases of the creation count; only Limited carries numbers.
 */
package app.waiting.state

/**
 * 剩余次数
 */
sealed interface LimitState{
    class Limited(val limitTimes: Int, val todayCreatedTimes: Int): LimitState
    object Available : LimitState
    object Exhausted : LimitState
    }
