/*
 * Models a creation quota as unlimited, limited to a count, or exceeded for today.
 */
package app.host

sealed interface CreationLimit {
    object Unlimited : CreationLimit
    class Limited(val limitCount: Int) : CreationLimit
    class Exceeded(val limitCount: Int, val todayCreatedTimes: Int) : CreationLimit
}
