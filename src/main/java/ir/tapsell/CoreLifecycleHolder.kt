package ir.tapsell

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.utils.common.di.Provider

class CoreLifecycleHolder : Provider<CoreLifecycle> {
    companion object {
        /**
         * Must be assigned before the first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CoreLifecycle
    }
}
