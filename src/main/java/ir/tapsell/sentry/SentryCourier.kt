package ir.tapsell.sentry

import ir.tapsell.moshi.TapsellMoshi

/**
 * Accessing client before it is assigned throws UninitializedPropertyAccessException.
 */
internal class SentryCourier(private val moshi: TapsellMoshi) {
    lateinit var client: SentryHttpClient
}
