package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object LifecycleGateProvider : Provider<LifecycleGate> {
    /**
     * Built on first use unless assigned before.
     */
    var instance: LifecycleGate? = null

    override fun get(): LifecycleGate = instance ?: LifecycleGate().also { instance = it }
}
