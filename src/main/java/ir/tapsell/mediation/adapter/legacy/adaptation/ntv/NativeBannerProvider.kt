/*
 * Renders a Tapsell native banner into the given dummy container, then moves its banner image into
 * the mediation NativeAdView's media view. showInContainer inflates the native_layout template
 * with the NativeAdViewIds view ids, binds the stored zone and ad id to it, and calls onShown.
 * attachMedia looks up the banner image inside that same container, so it only finds something
 * after showInContainer has filled it.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.NativeAdViewIds
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class NativeBannerProvider : NativeAdapterBase<String>() {
    override fun showInContainer(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<String>,
        dummyContainer: ViewGroup,
        listener: AdapterAdStateListener.Native,
        onShown: (() -> Unit),
    ) {
        val nativeBannerAdHolder = TapsellNativeBannerManager.Builder()
            .setParentView(dummyContainer)
            .setContentViewTemplate(R.layout.native_layout)
            .setBannerId(NativeAdViewIds.bannerId)
            .setLogoId(NativeAdViewIds.logoId)
            .setTitleId(NativeAdViewIds.titleId)
            .setDescriptionId(NativeAdViewIds.descriptionId)
            .setCTAButtonId(NativeAdViewIds.ctaId)
            .setSponsoredId(NativeAdViewIds.sponsoredId)
            .inflateTemplate(activity)
        // adInfo.info is the ad id string that NativeBannerRequestListener stored for this
        // request.
        TapsellNativeBannerManager.bindAd(activity, nativeBannerAdHolder, adInfo.zoneId, adInfo.info)
        // onShown runs as soon as bindAd returns, on the same call.
        onShown.invoke()
    }

    override fun attachMedia(dummyContainer: ViewGroup, nativeAd: NativeAdView) {
        nativeAd.mediaView?.let { mediaView ->
            // Move the banner image out of the dummy container into the media view
            val bannerImageView = dummyContainer.findViewById<ImageView>(NativeAdViewIds.bannerId)
            // An Android view can have only one parent, so the image goes into mediaView only if
            // detaching it returns non-null; otherwise mediaView stays in the layout but shows
            // nothing.
            if (bannerImageView != null && detachFromParent(bannerImageView) != null) {
                mediaView.addView(bannerImageView)
                // Taps on the media view are passed to the banner image's own click handling.
                mediaView.setOnClickListener { bannerImageView.callOnClick() }
            } else {
                mediaView.visibility = View.INVISIBLE
            }
        }
    }
}
