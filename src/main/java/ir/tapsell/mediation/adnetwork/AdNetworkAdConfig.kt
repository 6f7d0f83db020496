/*
 * Describes how one ad network zone is set up for each ad format: network name, zone id, gap time,
 * timeout and format options, each bound to a JSON key through Moshi annotations. The sealed base
 * holds the shared fields, and each of the five nested formats adds only its options and passes
 * the rest up to a base constructor. Only Native passes nativeVideoOnly through. Every other
 * format goes through the secondary constructor, which fixes it to false.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.utils.common.Time

/**
 * The primary constructor is private, so a config can only be built through one of the nested
 * formats, and sealing keeps that set of formats fixed.
 */
sealed class AdNetworkAdConfig private constructor(
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time,
    @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean
) {

    constructor(adNetwork: AdNetwork.Name, zoneId: String, gapTime: Time, timeout: Time) : this(
        adNetwork, zoneId, gapTime, timeout, false
    )

    /**
     * This is abstract so that each format declares options as its own constructor property, which
     * its generated adapter reads and writes directly.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        nativeVideoOnly: Boolean,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout, nativeVideoOnly)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
