/*
 * Turns an IMA ad event for one preroll ad into the store's signals: a start event sends true on
 * the ad's impression subject, and a click event sends true on its click subject.
 */
package ir.tapsell.mediation.adapter.legacy

import com.google.ads.interactivemedia.v3.api.AdEvent
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class PrerollEventAction(
    private val event: AdEvent,
    private val store: LegacyPreRollAdapter,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        // Loaded, progress and all-ads-completed events are ignored without logging; every other
        // unlisted type is only logged.
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
            }
            AdEvent.AdEventType.AD_PROGRESS -> {
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
            }
            AdEvent.AdEventType.STARTED -> {
                store.impressionSubjects.fetchOrCreate(adId).accept(true)
            }
            AdEvent.AdEventType.CLICKED -> {
                store.clickSubjects.fetchOrCreate(adId).accept(true)
            }
            else -> {
                Tlog.debug("Legacy", "onAdEvent: ${event.type.name}")
            }
        }
    }
}
