package lib.network

/** Where the network layer reports that the user's sign-in is no longer accepted. */
object AuthManager {
    @JvmStatic
    var listener: AuthListener? = null

    @JvmStatic
    val authListener: AuthListener? get() = listener

    /** The calls are the same report under the names the repos use. */
    interface AuthListener {
        fun onUnauthorized(message: String)
        fun onAuthFailed(message: String) = onUnauthorized(message)
        fun onAuthExpired(message: String) = onUnauthorized(message)
        fun onTokenInvalid(message: String) = onUnauthorized(message)
        fun authError(message: String) = onUnauthorized(message)
    }

    @JvmStatic
    val authManager: AuthListener? get() = listener
}
