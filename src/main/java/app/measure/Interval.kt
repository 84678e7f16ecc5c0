/*
 * Compares time spans by length only: Interval(0, 5) equals Interval(10, 15), since both have
 * duration 5.
 */
package app.measure

class Interval(from:Long,to:Long){
    val duration = to - from
    override fun equals(other: Any?): Boolean {
        return other is Interval && other.duration == duration
    }

    override fun hashCode(): Int {
        return duration.hashCode()
    }
}
