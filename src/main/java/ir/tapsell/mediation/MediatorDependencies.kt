package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.PersistedMap
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.utils.common.LifecycleState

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
    val pendingAds = linkedMapOf<String, LifecycleState>()

    /**
     * Gives the zone's stored waterfall at once, or waits for the zone's first one; either way
     * the zone's waterfall is fetched anew for the requests to come.
     */
    fun requestWaterfall(zoneId: String, adPlusAttributes: Map<String, String>?, listener: WaterfallListener) {
        val stored = waterfalls[zoneId]
        ScheduleWaterfallUpdate(this, zoneId, adPlusAttributes).invoke()
        if (stored != null) {
            listener.onWaterfall(stored)
        } else {
            pendingAds.getOrPut(zoneId) { LifecycleState() }.wait { waterfalls[zoneId]?.let(listener::onWaterfall) }
        }
    }

}
