/*
 * Adapts a pre-roll listener to the adapter-side pre-roll callbacks. Failure handling comes from
 * AdFailureListener, getListener returns that same listener, and VAST payloads are forwarded to it
 * on the UI thread.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.report.ReportCache

internal class PreRollAdListenerWrapper(
    adInfo: AdFillInfo,
    listener: PreRollAdListener,
    adReporter: ReportCache
) : AdFailureListener(adInfo, listener, adReporter),
    AdapterPreRollAdListener {

    val listener3 = listener

    override fun getListener(): AdListener = listener3

    override fun onVastAvailable(vast: String) {
        uiExecutor { listener3.onVastAvailable(vast) }
    }
}
