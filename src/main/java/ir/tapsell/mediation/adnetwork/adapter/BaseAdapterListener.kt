/*
 * Turns callbacks from an ad-network adapter into mediation reports and passes them on to the
 * publisher's listener on the UI executor. Each listener records its fill with the ReportCache
 * when it is built. After that, clicks, verified impressions, closes and rewards each build a
 * report from the shared AdFillInfo, add it to the cache, and then forward the event to the
 * listener if there is one. Subclasses narrow the listener type by overriding the getter chain, so
 * the final callbacks declared higher up reach the typed listener a subclass holds. Paid events
 * are only reported, and pre-roll VAST data is only forwarded.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.configId
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.AdFailureListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportCache

/**
 * Every report is added whether or not a listener was given, so a null listener only skips the UI
 * dispatch.
 */
internal abstract class BaseAdapterListener constructor(
    info: AdFillInfo,
    private val listener: AdStateListener?,
    reporter: ReportCache
) : AdFailureListener(info, listener, reporter), AdapterAdStateListener {

    /**
     * Routed through getAdStateListener, so overriding that getter also changes what the
     * AdFailureListener side receives.
     */
    override fun getListener(): AdListener? {
        return getAdStateListener()
    }

    open fun getAdStateListener(): AdStateListener? {
        return listener
    }

    /**
     * Final, so no subclass can drop the click report; the report is queued first, and the
     * listener is notified later on the UI executor.
     */
    final override fun onAdClicked() {
        val info = fillInfo
        reporter.addReport(
            Report.Impression.Clicked(
                info.requestId,
                info.waterfallId,
                info.zoneId,
                reporter.tapsellConfig.configId,
                info.connectionType,
                info.adNetwork,
                info.subNetwork,
                info.requestResponseLatency
            )
        )
        getAdStateListener()?.run { uiExecutor { onAdClicked() } }
    }

    final override fun onAdImpression() {
        val info = fillInfo
        reporter.addReport(
            Report.Impression.Verified(
                info.requestId,
                info.waterfallId,
                info.zoneId,
                reporter.tapsellConfig.configId,
                info.connectionType,
                info.adNetwork,
                info.subNetwork,
                info.requestResponseLatency
            )
        )
        getAdStateListener()?.run { uiExecutor { onAdImpression() } }
    }

    /**
     * Revenue has no listener dispatch here, and its report takes waterfallId after the latency
     * rather than second, unlike the impression reports.
     */
    final override fun onPaidEvent(revenue: AdRevenue) {
        val info = fillInfo
        reporter.addReport(
            Report.Revenue(
                info.requestId,
                info.zoneId,
                reporter.tapsellConfig.configId,
                info.connectionType,
                info.adNetwork,
                info.subNetwork,
                info.requestResponseLatency,
                info.waterfallId,
                revenue
            )
        )
    }

    /**
     * Runs while the base class is being constructed, before any subclass stores its own listener
     * property; for example, getAdStateListener on a RewardedAdapterListener would still return
     * null here, so only the fill info is used.
     */
    init {
        reporter.recordFill(info)
    }

    /**
     * Keeps its own typed copy of the listener, because the base class stores it only as an
     * AdStateListener.
     */
    internal abstract class ClosableAdapterListener constructor(
        info: AdFillInfo,
        private val listener: ir.tapsell.mediation.ad.ClosableAdStateListener?,
        reporter: ReportCache
    ) : BaseAdapterListener(info, listener, reporter),
        AdapterAdStateListener.ClosableAdStateListener {

        override fun getListener(): AdListener? {
            return getClosableAdStateListener()
        }

        /**
         * Overridden so the inherited final onAdClicked and onAdImpression dispatch to the
         * closable listener.
         */
        override fun getAdStateListener(): AdStateListener? {
            return getClosableAdStateListener()
        }

        open fun getClosableAdStateListener(): ir.tapsell.mediation.ad.ClosableAdStateListener? {
            return listener
        }

        /**
         * The Closed report carries the completion state, and the same value is handed to the
         * listener.
         */
        final override fun onAdClosed(completionState: AdShowCompletionState) {
            val info = fillInfo
            reporter.addReport(
                Report.Impression.Closed(
                    info.requestId,
                    info.waterfallId,
                    info.zoneId,
                    reporter.tapsellConfig.configId,
                    info.connectionType,
                    info.adNetwork,
                    info.subNetwork,
                    info.requestResponseLatency,
                    completionState
                )
            )
            getClosableAdStateListener()?.run { uiExecutor { onAdClosed(completionState) } }
        }
    }

    /**
     * Overrides all three getters so every inherited callback reaches the rewarded listener held
     * here.
     */
    internal class RewardedAdapterListener constructor(
        adInfo: AdFillInfo,
        private val listener: AdStateListener.Rewarded?,
        reporter: ReportCache
    ) : ClosableAdapterListener(adInfo, listener, reporter), AdapterAdStateListener.Rewarded {

        override fun getListener(): AdListener? {
            return listener
        }

        override fun getAdStateListener(): AdStateListener? {
            return listener
        }

        override fun getClosableAdStateListener(): ir.tapsell.mediation.ad.ClosableAdStateListener? {
            return listener
        }

        /**
         * Reward is reported first and then forwarded; with a null listener only the report is
         * added.
         */
        override fun onRewarded() {
            val info = fillInfo
            reporter.addReport(
                Report.Impression.Rewarded(
                    info.requestId,
                    info.waterfallId,
                    info.zoneId,
                    reporter.tapsellConfig.configId,
                    info.connectionType,
                    info.adNetwork,
                    info.subNetwork,
                    info.requestResponseLatency
                )
            )
            listener?.run { uiExecutor { onRewarded() } }
        }
    }

    /**
     * Adds no behaviour: click, impression and close handling all come from
     * ClosableAdapterListener.
     */
    internal class InterstitialAdapterListener constructor(
        adInfo: AdFillInfo,
        listener: AdStateListener.Interstitial?,
        reporter: ReportCache
    ) : ClosableAdapterListener(adInfo, listener, reporter),
        AdapterAdStateListener.Interstitial

    /**
     * Banner and native listeners use only the base click, impression and revenue handling.
     */
    internal class BannerAdapterListener constructor(
        adInfo: AdFillInfo,
        listener: AdStateListener.Banner?,
        reporter: ReportCache
    ) : BaseAdapterListener(adInfo, listener, reporter),
        AdapterAdStateListener.Banner

    internal class NativeAdapterListener constructor(
        adInfo: AdFillInfo,
        listener: AdStateListener.Native?,
        reporter: ReportCache
    ) : BaseAdapterListener(adInfo, listener, reporter),
        AdapterAdStateListener.Native

    internal class PreRollAdapterListener constructor(
        adInfo: AdFillInfo,
        private val listener: AdStateListener.PreRoll?,
        reporter: ReportCache
    ) : BaseAdapterListener(adInfo, listener, reporter),
        AdapterAdStateListener.PreRoll {

        override fun getListener(): AdListener? {
            return listener
        }

        override fun getAdStateListener(): AdStateListener? {
            return listener
        }

        /**
         * VAST data is forwarded to the listener without adding any report.
         */
        override fun onVastAvailable(value: String) {
            listener?.run {
                uiExecutor { onVastAvailable(value) }
            }
        }

    }
}
