/*
 * Reports a preroll ad error by sending the error's localized message to the ad id's failure
 * subject, obtained through fetchOrCreate; a null message is sent as an empty string.
 */
package ir.tapsell.mediation.adapter.legacy

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class PrerollErrorAction(
    private val store: LegacyPreRollAdapter,
    private val adId: String,
    private val event: AdErrorEvent
) : () -> Unit {

    override fun invoke() {
        store.failureSubjects.fetchOrCreate(adId).accept(event.error.localizedMessage.orEmpty())
    }
}
