package com.welvetec.android.mobile

/** How a dropped gateway link is retried: doubling waits, a bounded number of tries. */
object ReconnectPolicy {
    const val MAX_ATTEMPTS = 5
    private const val BASE_DELAY_MILLIS = 500L
    private const val MAX_DELAY_MILLIS = 8_000L

    /** A refused token is not retried: the phone has to pair again. */
    fun isAuthenticationRejected(httpCode: Int?, message: String?): Boolean =
        httpCode == 401 || httpCode == 403 || message?.contains("unauthorized", ignoreCase = true) == true

    fun shouldRetry(attempt: Int): Boolean = attempt < MAX_ATTEMPTS

    fun delayMillis(attempt: Int): Long =
        (BASE_DELAY_MILLIS shl attempt.coerceIn(0, 16)).coerceAtMost(MAX_DELAY_MILLIS)
}
