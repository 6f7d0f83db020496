/*
 * Replaces the mediator's stored ad networks with the received list and enables that list only
 * when no networks are enabled yet. It then reports the task as successful.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

internal class AdNetworksConfigHandler(
    private val mediator: Mediator,
    private val result: TaskResult
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(adNetworksConfig: Any?) {
        val adNetworks = adNetworksConfig as List<AdNetworkConfig>
        mediator.storedAdNetworks.clear()
        mediator.storedAdNetworks.addAll(adNetworks)
        if (mediator.adNetworks.isEmpty()) {
            mediator.updateEnabledAdNetworks(mediator.storedAdNetworks)
        }
        result.success()
    }

}
