/*
 * Gives out one shared rewarded adapter, built on the first get call with the context taken from
 * the core component holder.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

/** Lazily creates and keeps the single instance. */
object RewardedAdapterHolder : Provider<LegacyRewardedAdapter> {
    lateinit var instance: LegacyRewardedAdapter

    override fun get(): LegacyRewardedAdapter {
        if (!::instance.isInitialized) instance = LegacyRewardedAdapter(CoreComponentHolder.coreComponent.context())
        return instance
    }
}
