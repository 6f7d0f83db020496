package ir.tapsell

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.utils.common.di.Provider

class CoreLifecycleHolder {
    companion object : Provider<CoreLifecycle> {
        /**
         * Created on the first read unless assigned before.
         */
        var instance: CoreLifecycle? = null

        override fun get(): CoreLifecycle = instance ?: CoreLifecycle().also { instance = it }
    }
}
