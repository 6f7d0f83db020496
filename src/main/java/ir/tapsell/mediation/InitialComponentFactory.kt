/*
 * Function object that supplies the pending network set from NetworkDescriptors; the registry's
 * lazy initializer uses its shared instance.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

internal class InitialComponentFactory : () -> Set<AdNetwork.Name> {
    override fun invoke(): Set<AdNetwork.Name> = NetworkDescriptors.pendingNetworks
    companion object {
        val instance = InitialComponentFactory()
    }
}
