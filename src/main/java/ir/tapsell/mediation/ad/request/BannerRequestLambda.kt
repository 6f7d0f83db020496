/*
 * Wraps a banner load as a (Boolean) -> Unit callback for AdRequestDebouncer. Each invoke ignores
 * its Boolean and hands a new AdRequest.Banner, with its own fresh id, to the debouncer's request
 * handler, along with the stored activity, params and listener.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.AdRequestDebouncer

internal class BannerRequestLambda(
    private val loader: AdRequestDebouncer,
    private val zoneId: String,
    private val bannerSize: BannerSize,
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val listener: RequestResultListener
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        loader.requestHandler.requestAd(
            AdRequest.Banner(zoneId = zoneId, bannerSize = bannerSize),
            activity,
            params,
            listener,
            1,
        )
    }
}
