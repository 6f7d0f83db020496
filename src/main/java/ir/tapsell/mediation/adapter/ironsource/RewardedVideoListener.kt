package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

/**
 * IronSource's rewarded video events, which the SDK wants a listener for from its start; they go
 * to the rewarded videos the rewarded adapter loads and shows.
 */
internal class RewardedVideoListener : LevelPlayRewardedVideoManualListener by IronSourceComponents.rewardedVideos
