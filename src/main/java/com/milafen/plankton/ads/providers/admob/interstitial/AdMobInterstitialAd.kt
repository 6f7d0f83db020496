/*
 * Loads an AdMob interstitial through the current activity and keeps the loaded ad until it is
 * shown. The load callback stores the ad, attaches the full-screen callback and the revenue
 * listener, and only then reports the load to the AdCallback in config. show() runs on the
 * activity thread. The stored ad is cleared after a dismissal, a failed show or a failed load, so
 * each display needs a new load() first. config must be set before any callback fires.
 */
package com.milafen.plankton.ads.providers.admob.interstitial

import com.milafen.plankton.ads.AdCallback
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.providers.admob.AbstractAdMobAd
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener
import com.milafen.plankton.ads.types.InterstitialAd2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import plankton.utils.PluginUtils

class AdMobInterstitialAd(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : AbstractAdMobAd(), InterstitialAd2 {

    private var interstitialAd: InterstitialAd? = null
    override var config: AdCallback? = null
    /**
     * The !! makes every reporting callback throw if config is still null when a load or show
     * result arrives.
     */
    private val listener: AdCallback get() = config!!

    override val adType: AdFormat
        get() = AdFormat.INTERSTITIAL

    override fun load() {
        // The !! means load() throws when no activity is current, and no failure callback is sent.
        val activity = PluginUtils.getCurrentActivity()!!
        // Every load requests a new ad; the result arrives in the load callback, not as a return
        // value.
        InterstitialAd.load(activity, unitId, AdRequest.Builder().build(), createLoadCallback())
    }

    override fun destroy() {
    }

    override fun show() {
        // When no ad is stored (never loaded, load failed, or already dismissed), the safe call
        // shows nothing and no callback reaches the listener.
        PluginUtils.runOnActivity {
            // Showing happens here on the activity thread; destroy() does nothing for this format.
            interstitialAd?.show(it)
        }
    }

    private fun createLoadCallback(): AdMobInterstitialLoadCallback {
        return AdMobInterstitialLoadCallback()
    }

    private fun createFullScreenCallback(): AdMobInterstitialFullScreenCallback {
        return AdMobInterstitialFullScreenCallback()
    }

    inner class AdMobInterstitialLoadCallback : InterstitialAdLoadCallback() {
        /**
         *
         * 广告对象加载会回调相应的事件对象
         * 1. 如果成功，我们可以得到InterstitialAd对象，可以使用这个对象弹出广告
         *
         * 2. 如果失败，我们可以得到对应的异常
         *
         *
         */
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            handleLoaded(interstitialAd)
        }

        private fun handleLoaded(interstitialAd: InterstitialAd) {
            // The base class is marked loaded before the ad is stored and before the listener
            // hears of it.
            setAdLoaded()

            //绑定内部的interstitialAd
            this@AdMobInterstitialAd.interstitialAd = interstitialAd

            // The callback is attached before any show, so a dismissal or failed show can clear
            // the stored ad.
            this@AdMobInterstitialAd.interstitialAd?.fullScreenContentCallback =
                createFullScreenCallback()

            //设置paidEventListener
            val paidListener = configureListener()
            // Source and response id are written onto the shared revenueListener, so they replace
            // any values from an earlier load.
            paidListener.setAdSourceFromClass(interstitialAd.responseInfo?.mediationAdapterClassName)
            paidListener.setResponseId(interstitialAd.responseInfo?.responseId)

            interstitialAd.onPaidEventListener = paidListener

            // Told last, once the ad is stored and wired, so a show from this callback shows it.
            listener.onAdLoaded()
        }

        /**
         *
         * 每次广告加载失败走这里
         *
         *
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            //调用失败的回调
            listener.onAdLoadFailed(adError.code, adError.message)
            handleError(adError.code, adError.message)

            //将广告对象置空
            interstitialAd = null
        }
    }

    /**
     * Writes this format and unit id onto the constructor's revenueListener and returns that same
     * instance, not a new one.
     */
    private fun configureListener(): AdMobRevenueListener {
        revenueListener.adFormat = AdFormat.INTERSTITIAL
        revenueListener.adUnitId = unitId
        return revenueListener
    }

    inner class AdMobInterstitialFullScreenCallback : FullScreenContentCallback() {
        /**
         *
         * 如果广告弹出框回调，代表广告消失
         *
         *
         */
        override fun onAdDismissedFullScreenContent() {
            // A shown interstitial is single-use, so it is dropped on dismissal and a new load is
            // needed.
            listener.onAdDismissed()
            // 将广告对象置空
            interstitialAd = null
        }

        /**
         *
         * 弹出显示直接回调此方法，并且在回调错误参数里说明
         *
         *
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            //调用展示失败的回调
            listener.onAdShowFailed(adError.code, adError.message)

            //将广告对象置空
            interstitialAd = null
        }

        /**
         * Source and response id are read from the ad that is stored at the moment it is shown.
         */
        override fun onAdShowedFullScreenContent() {
            val adSourceClass = interstitialAd?.responseInfo?.mediationAdapterClassName
            listener.onAdShowed(adSourceClass, interstitialAd?.responseInfo?.responseId)
        }
    }
}
