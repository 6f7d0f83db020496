package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle

/**
 * What the initialization listener waits on: the SDK's post-initialization, then the ad networks'.
 */
internal class InitializationNotifier(
    val lifecycle: CoreLifecycle,
    val mediatorLifecycle: LifecycleGate,
)
