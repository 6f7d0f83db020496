/*
 * Bundles the consent handler and both lifecycles that the consent actions read.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle

internal class MediationDependencies(
    val userConsentHandler: AdNetworkHelper,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: LifecycleGate,
)
