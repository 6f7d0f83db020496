package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.utils.common.di.Provider

/**
 * Holds a single adapter instance, built on first use.
 */
object MediationInfoProvider : Provider<MediationInfoAdapter> {
    var instance: MediationInfoAdapter? = null

    override fun get(): MediationInfoAdapter = instance ?: MediationInfoAdapter().also { instance = it }

}
