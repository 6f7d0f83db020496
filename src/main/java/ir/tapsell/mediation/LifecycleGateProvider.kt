package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class LifecycleGateProvider : Provider<LifecycleGate> {
    companion object {
        /**
         * Set externally; stays null until the gate is created.
         */
        var instance: LifecycleGate? = null
    }
}
