package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

/**
 * The revenue that MAX pays for an ad, in USD, which MAX pays in.
 */
internal fun MaxAd.adRevenue() = AdRevenue(
    revenue,
    when (revenuePrecision) {
        "exact" -> RevenuePrecisionType.PRECISE
        "estimated" -> RevenuePrecisionType.ESTIMATED
        "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
        else -> RevenuePrecisionType.UNKNOWN
    },
    "USD"
)

/**
 * Hands the revenue paid for each ad to the listener of that ad's show. MAX may pay before the ad
 * is shown (a banner when it is filled): such a revenue waits for the show. Runs on the CPU
 * executor.
 */
internal class ApplovinRevenues {
    private val listeners = mutableMapOf<String, AdapterAdStateListener>()
    // Revenue paid before shown(), in order of payment.
    private val waiting = mutableMapOf<String, MutableList<AdRevenue>>()

    fun paid(adId: String, ad: MaxAd) = cpuExecutor {
        val listener = listeners[adId]
        // A listener is known only once the ad is shown; until then revenue is queued.
        if (listener != null) listener.onPaidEvent(ad.adRevenue())
        else waiting.getOrPut(adId) { mutableListOf() } += ad.adRevenue()
    }

    // Queued revenue is flushed in the order it was paid, and later payments go straight to the
    // listener.
    fun shown(adId: String, listener: AdapterAdStateListener) = cpuExecutor {
        listeners[adId] = listener
        waiting.remove(adId)?.forEach(listener::onPaidEvent)
    }

    fun destroyed(adId: String) = cpuExecutor {
        listeners.remove(adId)
        waiting.remove(adId)
    }
}
