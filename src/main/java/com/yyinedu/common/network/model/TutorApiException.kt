package com.yyinedu.common.network.model

import retrofit2.HttpException

/** A failed call to the app's server, with its HTTP status when there was one (else 0). */
class TutorApiException(cause: Throwable) : Exception(cause.message, cause) {
    val code: Int = (cause as? HttpException)?.code() ?: 0

    fun detail(): String = message ?: ""

    fun errorDetail(): String = detail()
}
