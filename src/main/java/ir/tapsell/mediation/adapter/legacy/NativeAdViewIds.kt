/*
 * Gathers the resource ids of the legacy native ad layout's views in one place, so the native ad
 * loaders can point at them.
 */
package ir.tapsell.mediation.adapter.legacy

object NativeAdViewIds {
    val logoId = R.id.legacy_native_ad_logo

    val titleId = R.id.legacy_native_ad_title
    val descriptionId = R.id.legacy_native_ad_description
    val bannerId = R.id.legacy_native_ad_banner
    val videoId = R.id.legacy_native_ad_video
    val ctaId = R.id.legacy_native_ad_cta
    val sponsoredId = R.id.legacy_native_ad_sponsored
}
