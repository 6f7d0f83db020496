/*
 * Stores a non-blank fetched VAST tag under its mediation id in the adapter and reports success; a
 * null or blank tag is reported as a failure that quotes the raw value.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class VastTagStoreTask(
    private val vastTag: String?,
    private val listener: AdNetworkRequestListener,
    private val mediationId: String,
    private val adapter: LegacyPreRollAdapter
) : () -> Unit {

    override fun invoke() {
        val vastUrl = vastTag.takeIf { !it.isNullOrBlank() }
        if (vastUrl != null) {
            adapter.vastUrlsById[mediationId] = vastUrl
            listener.onSuccess(mediationId, emptyList())
        } else {
            listener.onFailure(mediationId, "Invalid value was received: $vastTag", emptyList())
        }
    }
}
