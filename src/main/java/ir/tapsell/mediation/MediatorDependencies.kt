package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.PersistedMap
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class MediatorDependencies(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: AdNetworkConfigMapper2,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: LifecycleGate,
    val tapsellConfig: TapsellConfig,
    storage: TapsellStorage
) {

    /**
     * Waterfalls are persisted in storage under the "ad-waterfall" key, so they outlive a single
     * process run.
     */
    val waterfalls: PersistedMap<Waterfall> = storage.createStoredMap("ad-waterfall", Waterfall::class.java)
    /**
     * Insertion-ordered, so iteration follows the order in which ads were added.
     */
    val pendingAds = linkedMapOf<Any, Any?>()

}
