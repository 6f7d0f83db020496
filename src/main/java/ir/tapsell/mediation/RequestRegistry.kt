/*
 * Keeps fill info of provided ads by request id in insertion order, beside the request state
 * accessor.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo

internal class RequestRegistry(
        val requestStateHolder: RequestStateAccessor
) {

    val adsById = linkedMapOf<String, AdFillInfo>()

}
