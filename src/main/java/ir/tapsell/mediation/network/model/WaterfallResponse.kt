/*
 * Models a waterfall response as one subclass per ad format. Each subclass sets its own AdType as
 * the default and narrows the waterfall list to the matching RawAdNetworkAdConfig subtype. Every
 * subclass carries a generated-adapter annotation, while the sealed parent does not.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType

/**
 * The private constructor limits subclasses to the five nested formats, so the set of response
 * kinds is closed.
 */
sealed class WaterfallResponse private constructor(
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "adType") val adType: AdType,
) {
    /**
     * Each subclass overrides this with a list of its own config subtype, so readers through the
     * parent type see only the common RawAdNetworkAdConfig view.
     */
    abstract val waterfall: List<RawAdNetworkAdConfig>

    @JsonClass(generateAdapter = true)
    class Rewarded(
            waterfallId: String,
            adType: AdType = AdType.REWARDED,
            @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Rewarded>,
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Interstitial(
            waterfallId: String,
            adType: AdType = AdType.INTERSTITIAL,
            @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Interstitial>,
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Banner(
            waterfallId: String,
            adType: AdType = AdType.BANNER,
            @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Banner>,
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Native(
            waterfallId: String,
            adType: AdType = AdType.NATIVE,
            @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Native>,
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class PreRoll(
            waterfallId: String,
            adType: AdType = AdType.PRE_ROLL,
            @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.PreRoll>,
    ) : WaterfallResponse(waterfallId, adType)
}
