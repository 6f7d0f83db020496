package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * An adapter was asked to show or destroy an ad it does not hold.
 */
open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdType,
    id: String,
    stage: ErrorStage = ErrorStage.SHOW,
) : TapsellException("$adNetwork $type ad $stage was requested, but no ad was found with the provided id: $id.")
