package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

/**
 * Must be assigned before first read; reading instance earlier throws
 * UninitializedPropertyAccessException.
 */
object RewardedAdapterHolder : Provider<LegacyRewardedAdapter> {
    lateinit var instance: LegacyRewardedAdapter
}
