/*
 * Models each ad network's ad settings as read from JSON, with one subclass per ad kind. All
 * subclasses share the network name, zone id, gap time, timeout and a native-video-only flag under
 * fixed JSON keys. Each subclass is marked for a generated Moshi adapter and gives options a
 * default, so a payload without options still builds an object.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

/**
 * The primary constructor is private, so instances come only from the nested subclasses. Rewarded,
 * Interstitial, Banner and PreRoll reach it through the four-argument constructor below, and
 * Native calls it directly.
 */
sealed class RawAdNetworkAdConfig private constructor(
    @Json(name = "adNetwork") val adNetwork: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time,
    @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean,
) {

    /**
     * Passes false for nativeVideoOnly, so every subclass except Native holds false whatever the
     * payload contains.
     */
    constructor(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
    ) : this(adNetwork, zoneId, gapTime, timeout, false)

    /**
     * Each subclass overrides this with a constructor parameter that has a default, which is what
     * lets its adapter leave options out.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,

        override val options: AdOptions = AdOptions.Rewarded,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,

        override val options: AdOptions = AdOptions.Interstitial,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,

        override val options: AdOptions = AdOptions.Banner,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Native is the only subclass that forwards nativeVideoOnly, and that parameter has no default
     * value here.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,

        nativeVideoOnly: Boolean,
        override val options: AdOptions = AdOptions.Native,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout, nativeVideoOnly)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,

        override val options: AdOptions = AdOptions.Native,
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
