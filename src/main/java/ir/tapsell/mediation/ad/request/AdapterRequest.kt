/*
 * Describes a request handed to an adapter, using the same formats as AdRequest but carrying the
 * list of mediation request ids it serves and a zone id that cannot change. Because id is the last
 * parameter with a default and no subclass passes it, every subclass instance gets a generated id.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.utils.common.IdGenerator

sealed class AdapterRequest(
    val mediationRequestIds: List<String>,
    val type: AdType,
    val zoneId: String,
    val id: String = IdGenerator.generateId()
) {
    class Rewarded(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.REWARDED,
        zoneId = zoneId
    )
    class Interstitial(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.INTERSTITIAL,
        zoneId = zoneId
    )

    class Banner(
        mediationRequestIds: List<String>,
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.BANNER,
        zoneId = zoneId
    )

    /**
     * Unlike AdRequest.Native, this variant carries a videoOnly flag that the adapter receives.
     */
    class Native(
        mediationRequestIds: List<String>,
        zoneId: String,
        val videoOnly: Boolean
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.NATIVE,
        zoneId = zoneId
    )

    sealed class PreRoll(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.PRE_ROLL,
        zoneId = zoneId
    ) {
        /**
         * Passes the ids and zone id by position, so their order must match PreRoll's parameter
         * order.
         */
        class Ima(
            mediationRequestIds: List<String>,
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(mediationRequestIds, zoneId)
        class Default(
            mediationRequestIds: List<String>,
            zoneId: String,
        ) : PreRoll(mediationRequestIds, zoneId)
    }
}
