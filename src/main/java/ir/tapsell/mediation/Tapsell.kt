/*
 * Exposes the public mediation API as static methods for requesting, showing and destroying
 * banner, interstitial, rewarded, native and pre-roll ads, and for consent and initialization
 * listeners. Short overloads fill in null activity, null request params, null listener or the
 * 320x50 banner size and pass down to one full overload per ad type. The full overloads check
 * their arguments, then wrap them in an action or task object and pass it to cpuExecutor.
 * Arguments that fail the checks are logged and the call returns without passing anything on.
 * Arguments forced with !! throw instead.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

/**
 * Zone ids must be UUID-shaped, 8-4-4-4-12 hex digits in either case, such as
 * 123e4567-e89b-12d3-a456-426614174000. The string is compiled into a Regex on each isValidZoneId
 * call.
 */
private val validZoneId =
    "^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$"

open class Tapsell {

    companion object {

        /**
         * Returns true only for a non-null id that matches the whole pattern. Otherwise it logs an
         * error that includes the id, which shows as "null" when none is given.
         */
        @JvmStatic
        fun isValidZoneId(zoneId: String?): Boolean {
            return if (!(zoneId == null || !zoneId.matches(validZoneId.toRegex()))) {
                true
            } else {
                Log.e("Tapsell", "Invalid Zone Id were received for " + zoneId)
                false
            }
        }

        /**
         * Used by every public entry point to report a rejected call. The type string only changes
         * the log message.
         */
        @JvmStatic
        fun logInvalidParameters(type: String) {
            Log.e(
                "Tapsell",
                "Invalid parameters were received for " + type + " api. The call will be ignored."
            )
        }

        /**
         * The destroy methods only check that adId is non-null. Whether the id refers to a real ad
         * is left to the action.
         */
        @JvmStatic
        fun destroyBannerAd(adId: String?) {
            if (adId != null) {
                cpuExecutor(
                    DestroyBannerAction(
                        adId
                    )
                )
            } else {
                logInvalidParameters("banner ad destroy")
            }
        }

        @JvmStatic
        fun destroyNativeAd(adId: String?) {
            if (adId != null) {
                cpuExecutor(
                    DestroyNativeAdAction(
                        adId
                    )
                )
            } else {
                logInvalidParameters("native banner ad destroy")
            }
        }

        @JvmStatic
        fun destroyPreRollAd(adId: String?) {
            if (adId != null) {
                cpuExecutor(
                    DestroyPreRollAction(
                        adId
                    )
                )
            } else {
                logInvalidParameters("pre-roll ad destroy")
            }
        }

        /**
         * Both the ad id and the listener are required; if either is null, the call is only
         * logged.
         */
        @JvmStatic
        fun getPreRollVastUrl(adId: String?, listener: PreRollAdListener?) {
            if (adId == null || listener == null) {
                logInvalidParameters("pre-roll ad url fetch")
            } else {
                cpuExecutor(
                    PreRollRequestTask(
                        adId,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun requestBannerAd(zoneId: String?, activity: Activity?, listener: RequestResultListener?) {
            // Banner requests without a size use BANNER_320_50 and pass on a null request-params
            // map.
            requestBannerAd(zoneId, BannerSize.BANNER_320_50, activity, null, listener)
        }

        @JvmStatic
        fun requestInterstitialAd(
            zoneId: String?,
            activity: Activity?,
            listener: RequestResultListener?
        ) {
            requestInterstitialAd(zoneId, activity, null, listener)
        }

        @JvmStatic
        fun requestMultipleNativeAds(
            zoneId: String?,
            count: Int,
            activity: Activity?,
            listener: RequestResultListener?
        ) {
            // Passes a null params map; the count check happens in the full overload below.
            requestMultipleNativeAds(
                zoneId,
                count,
                activity,
                null,
                listener
            )
        }

        @JvmStatic
        fun requestNativeAd(
            zoneId: String?,
            activity: Activity?,
            listener: RequestResultListener?
        ) {
            requestNativeAd(zoneId, activity, null, listener)
        }

        /**
         * This overload builds PreRollRequestAction. The overload that takes containers and a
         * video path builds PreRollRequestAction2 instead.
         */
        @JvmStatic
        fun requestPreRollAd(
            zoneId: String?,
            activity: Activity?,
            requestParams: Map<String, String>?,
            listener: RequestResultListener?
        ) {
            // The null check repeats what isValidZoneId rejects, but it lets Kotlin smart-cast
            // zoneId to String. An invalid id writes two log lines: one from isValidZoneId and one
            // from logInvalidParameters.
            if (!isValidZoneId(zoneId) || zoneId == null || listener == null) {
                logInvalidParameters("pre-roll ad request")
            } else {
                cpuExecutor(
                    PreRollRequestAction(
                        zoneId,
                        activity,
                        requestParams,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun requestRewardedAd(
            zoneId: String?,
            activity: Activity?,
            listener: RequestResultListener?
        ) {
            requestRewardedAd(zoneId, activity, null, listener)
        }

        /**
         * A null listener is only logged; nothing is registered.
         */
        @JvmStatic
        fun setInitializationListener(listener: MediationInitializationListener?) {
            if (listener != null) {
                cpuExecutor(
                    InitializationListenerRegistration(
                        listener
                    )
                )
            } else {
                logInvalidParameters("initialization listener set")
            }
        }

        @JvmStatic
        fun setUserConsent(activity: Activity?, isApproved: Boolean) {
            // No argument is checked here. Activity may be null, as the single-argument overload
            // below passes.
            cpuExecutor(
                SetUserConsentAction(
                    activity,
                    isApproved
                )
            )
        }

        @JvmStatic
        fun showBannerAd(
            adId: String?,
            container: BannerContainer?,
            activity: Activity?,
            adStateListener: AdStateListener.Banner?
        ) {
            // Only adId is checked softly. A null container or activity throws
            // NullPointerException from !! before anything reaches cpuExecutor, while
            // adStateListener may stay null.
            if (adId != null) {
                cpuExecutor(
                    ShowBannerAction(
                        adId,
                        container!!,
                        activity!!,
                        adStateListener
                    )
                )
            } else {
                logInvalidParameters("banner ad show")
            }
        }

        @JvmStatic
        fun showInterstitialAd(
            adId: String?,
            activity: Activity?,
            adStateListener: AdStateListener.Interstitial?
        ) {
            // activity is required through !!; the state listener is optional.
            if (adId != null) {
                cpuExecutor(
                    InterstitialShowTask(
                        adId,
                        activity!!,
                        adStateListener
                    )
                )
            } else {
                logInvalidParameters("interstitial ad show")
            }
        }

        @JvmStatic
        fun showNativeAd(
            adId: String?,
            view: NativeAdView?,
            activity: Activity?,
            adStateListener: AdStateListener.Native?
        ) {
            // view and activity are required through !!; a null adId is only logged.
            if (adId != null) {
                cpuExecutor(
                    NativeViewShowTask(
                        adId,
                        view!!,
                        activity!!,
                        adStateListener
                    )
                )
            } else {
                logInvalidParameters("native banner ad show")
            }
        }

        @JvmStatic
        fun showPreRollAd(adId: String?, adStateListener: AdStateListener.PreRoll?) {
            // Pre-roll show takes no activity, so only adId is needed.
            if (adId != null) {
                cpuExecutor(
                    PreRollShowTask(
                        adId,
                        adStateListener
                    )
                )
            } else {
                logInvalidParameters("pre-roll ad show")
            }
        }

        @JvmStatic
        fun showRewardedAd(
            adId: String?,
            activity: Activity?,
            adStateListener: AdStateListener.Rewarded?
        ) {
            // activity is required through !!; the state listener is optional.
            if (adId != null) {
                cpuExecutor(
                    RewardedAdShowTask(
                        adId,
                        activity!!,
                        adStateListener
                    )
                )
            } else {
                logInvalidParameters("rewarded ad show")
            }
        }

        @JvmStatic
        fun requestBannerAd(
            zoneId: String?,
            size: BannerSize?,
            activity: Activity?,
            listener: RequestResultListener?
        ) {
            requestBannerAd(zoneId, size, activity, null, listener)
        }

        @JvmStatic
        fun requestInterstitialAd(
            zoneId: String?,
            activity: Activity?,
            requestParams: Map<String, String>?,
            listener: RequestResultListener?
        ) {
            // Activity and requestParams may be null; only the zone id and the listener are
            // required.
            if (!isValidZoneId(zoneId) || zoneId == null || listener == null) {
                logInvalidParameters("interstitial ad request")
            } else {
                cpuExecutor(
                    InterstitialRequestTask(
                        zoneId,
                        activity,
                        requestParams,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun requestMultipleNativeAds(
            zoneId: String?,
            count: Int,
            activity: Activity?,
            requestParams: Map<String, String>?,
            listener: RequestResultListener?
        ) {
            // count must be at least 2. For example, count 1 is logged and dropped even with a
            // valid zone id, so single ads go through requestNativeAd.
            if (!isValidZoneId(zoneId) || zoneId == null || listener == null || count <= 1) {
                logInvalidParameters("multiple native ads request")
            } else {
                cpuExecutor(
                    MultipleNativeRequestAction(
                        zoneId,
                        count,
                        activity,
                        requestParams,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun requestNativeAd(
            zoneId: String?,
            activity: Activity?,
            requestParams: Map<String, String>?,
            listener: RequestResultListener?
        ) {
            // Same checks as the other request overloads; activity and params may be null.
            if (!isValidZoneId(zoneId) || zoneId == null || listener == null) {
                logInvalidParameters("native ad request")
            } else {
                cpuExecutor(
                    NativeRequestAction(
                        zoneId,
                        activity,
                        requestParams,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun requestRewardedAd(
            zoneId: String?,
            activity: Activity?,
            requestParams: Map<String, String>?,
            listener: RequestResultListener?
        ) {
            // Same checks as the other request overloads; activity and params may be null.
            if (!isValidZoneId(zoneId) || zoneId == null || listener == null) {
                logInvalidParameters("rewarded ad request")
            } else {
                cpuExecutor(
                    RewardedRequestAction(
                        zoneId,
                        activity,
                        requestParams,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun setUserConsent(isApproved: Boolean) {
            // Same as the activity overload with activity set to null.
            cpuExecutor(
                SetUserConsentAction(
                    null,
                    isApproved
                )
            )
        }

        @JvmStatic
        fun requestBannerAd(
            zoneId: String?,
            size: BannerSize?,
            listener: RequestResultListener?
        ) {
            // Chain example: requestBannerAd(zoneId, listener) adds BANNER_320_50, this adds a
            // null activity, the next adds null params, and the five-argument overload validates.
            requestBannerAd(zoneId, size, null, listener)
        }

        @JvmStatic
        fun requestBannerAd(
            zoneId: String?,
            listener: RequestResultListener?
        ) {
            requestBannerAd(zoneId, BannerSize.BANNER_320_50, listener)
        }

        @JvmStatic
        fun requestBannerAd(
            zoneId: String?,
            size: BannerSize?,
            activity: Activity?,
            requestParams: Map<String, String>?,
            listener: RequestResultListener?
        ) {
            // A null size passes validation but throws NullPointerException at size!! below.
            if (!isValidZoneId(zoneId) || zoneId == null || listener == null) {
                logInvalidParameters("banner ad request")
            } else {
                cpuExecutor(
                    BannerRequestTask(
                        zoneId,
                        activity,
                        size!!,
                        requestParams,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun requestRewardedAd(
            zoneId: String?,
            listener: RequestResultListener?
        ) {
            // Fills in a null activity, then the four-argument overload fills in null params.
            requestRewardedAd(zoneId, null, listener)
        }

        @JvmStatic
        fun requestInterstitialAd(
            zoneId: String?,
            listener: RequestResultListener?
        ) {
            // Fills in a null activity, then the four-argument overload fills in null params.
            requestInterstitialAd(zoneId, null, listener)
        }

        @JvmStatic
        fun requestNativeAd(
            zoneId: String?,
            listener: RequestResultListener?
        ) {
            // Fills in a null activity, then the four-argument overload fills in null params.
            requestNativeAd(zoneId, null, listener)
        }

        @JvmStatic
        fun requestMultipleNativeAds(
            zoneId: String?,
            count: Int,
            listener: RequestResultListener?
        ) {
            // Fills in a null activity; the count is checked only after further delegation.
            requestMultipleNativeAds(zoneId, count, null, listener)
        }

        @JvmStatic
        fun requestPreRollAd(
            zoneId: String?,
            activity: Activity?,
            requestContainer: ViewGroup?,
            clickContainer: ViewGroup?,
            videoPlayer: FrameLayout?,
            videoPath: String?,
            requestParams: Map<String, String>?,
            listener: RequestResultListener?
        ) {
            // After the zone id and listener checks, requestContainer, videoPlayer and videoPath
            // are forced with !!, so a null one throws. activity, clickContainer and requestParams
            // may be null.
            if (!isValidZoneId(zoneId) || zoneId == null || listener == null) {
                logInvalidParameters("pre-roll ad request")
            } else {
                cpuExecutor(
                    PreRollRequestAction2(
                        zoneId,
                        activity,
                        requestContainer!!,
                        clickContainer,
                        videoPlayer!!,
                        videoPath!!,
                        requestParams,
                        listener
                    )
                )
            }
        }

        @JvmStatic
        fun showRewardedAd(adId: String?, activity: Activity?) {
            showRewardedAd(adId, activity, null)
        }

        @JvmStatic
        fun showInterstitialAd(adId: String?, activity: Activity?) {
            showInterstitialAd(adId, activity, null)
        }

        @JvmStatic
        fun showBannerAd(adId: String?, container: BannerContainer?, activity: Activity?) {
            showBannerAd(adId, container, activity, null)
        }

        @JvmStatic
        fun showNativeAd(
            adId: String?,
            container: NativeAdViewContainer?,
            activity: Activity?,
            adStateListener: AdStateListener.Native?
        ) {
            if (adId != null) {
                cpuExecutor(
                    NativeShowTask(
                        adId,
                        container!!,
                        activity!!,
                        adStateListener
                    )
                )
            } else {
                logInvalidParameters("native banner ad show")
            }
        }

        @JvmStatic
        fun requestPreRollAd(
            zoneId: String?,
            activity: Activity?,
            requestContainer: ViewGroup?,
            clickContainer: ViewGroup?,
            videoPlayer: FrameLayout?,
            videoPath: String?,
            listener: RequestResultListener?
        ) {
            // Fills in null request params for the container-based pre-roll request.
            requestPreRollAd(
                zoneId,
                activity,
                requestContainer,
                clickContainer,
                videoPlayer,
                videoPath,
                null,
                listener
            )
        }

        @JvmStatic
        fun requestPreRollAd(
            zoneId: String?,
            requestContainer: ViewGroup?,
            clickContainer: ViewGroup?,
            videoPlayer: FrameLayout?,
            videoPath: String?,
            listener: RequestResultListener?
        ) {
            // Fills in a null activity and passes on to the seven-argument overload.
            requestPreRollAd(
                zoneId,
                null,
                requestContainer,
                clickContainer,
                videoPlayer,
                videoPath,
                listener
            )
        }

        @JvmStatic
        fun requestPreRollAd(
            zoneId: String?,
            requestContainer: ViewGroup?,
            videoPlayer: FrameLayout?,
            videoPath: String?,
            listener: RequestResultListener?
        ) {
            // Fills in a null clickContainer. Six arguments select the overload above, not the
            // map-based one.
            requestPreRollAd(
                zoneId,
                requestContainer,
                null,
                videoPlayer,
                videoPath,
                listener
            )
        }

        @JvmStatic
        fun requestPreRollAd(
            zoneId: String?,
            listener: RequestResultListener?
        ) {
            // Four arguments with nulls resolve to the activity-and-params overload, so this
            // builds PreRollRequestAction, not the container-based action.
            requestPreRollAd(zoneId, null, null, listener)
        }

        @JvmStatic
        fun showNativeAd(adId: String?, view: NativeAdView?, activity: Activity?) {
            // The NativeAdView parameter type selects the overload that builds NativeViewShowTask.
            showNativeAd(adId, view, activity, null)
        }

        @JvmStatic
        fun showNativeAd(adId: String?, container: NativeAdViewContainer?, activity: Activity?) {
            // The NativeAdViewContainer parameter type selects the overload that builds
            // NativeShowTask.
            showNativeAd(adId, container, activity, null)
        }
    }
}
