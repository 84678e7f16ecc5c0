/*
 * Holds an optional avatar and nickname, plus a coin count that defaults to zero.
 */
package i.f.h.q.model

class UserProfile(
    val avatar: String? = null,
    val nickname: String? = null,
    val coinCount: Int = 0
)
