package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.utils.common.di.Provider

/**
 * Holds a single adapter instance, which stays null until something assigns it.
 */
object MediationInfoProvider : Provider<MediationInfoAdapter> {
    override var instance: MediationInfoAdapter? = null
}
