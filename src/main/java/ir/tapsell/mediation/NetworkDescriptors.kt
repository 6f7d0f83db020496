/*
 * Holds a mutable list of every AdNetwork's descriptor and a mutable set of pending network names.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

internal object NetworkDescriptors {

    val descriptors = AdNetwork.values().map { it.descriptor }.toMutableList()

    val pendingNetworks: MutableSet<AdNetwork.Name> = mutableSetOf()
}
