/*
 * Describes an ad request by format, with an id generated for each instance and a zone id that can
 * be reassigned after creation. Banner adds a size. Pre-roll splits into an Ima variant, which
 * carries the views and video path it plays into, and a Default variant with the zone only.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.utils.common.IdGenerator

sealed class AdRequest(
    val id: String = IdGenerator.generateId(),
    val type: AdType,
    var zoneId: String
) {
    class Rewarded(
        zoneId: String
    ) : AdRequest(type = AdType.REWARDED, zoneId = zoneId)

    class Interstitial(
        zoneId: String
    ) : AdRequest(type = AdType.INTERSTITIAL, zoneId = zoneId)

    class Banner(
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdRequest(type = AdType.BANNER, zoneId = zoneId)

    class Native(
        zoneId: String
    ) : AdRequest(type = AdType.NATIVE, zoneId = zoneId)

    sealed class PreRoll(
        zoneId: String,
    ) : AdRequest(type = AdType.PRE_ROLL, zoneId = zoneId) {
        class Ima(
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(zoneId = zoneId)

        class Default(
            zoneId: String,
        ) : PreRoll(zoneId = zoneId)
    }
}
