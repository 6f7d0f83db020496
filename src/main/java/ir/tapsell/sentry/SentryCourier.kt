/*
 * Creates its HTTP client once per courier, using the manifest's ir.tapsell.SENTRY_URL meta-data
 * as base URL, or a built-in default when absent.
 */
package ir.tapsell.sentry

import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator

/**
 * Posts to the Sentry server the manifest's ir.tapsell.SENTRY_URL meta-data names.
 */
internal class SentryCourier(private val moshi: TapsellMoshi) {
    var client: SentryHttpClient = ServiceGenerator.createService(
        CoreComponentHolder.coreComponent.applicationInfoHelper().getManifestMetaData()
            ?.getString("ir.tapsell.SENTRY_URL") ?: "https://sentry.vendor.example/",
        SentryHttpClient::class.java,
        moshi
    )
}
