package ir.tapsell

import android.content.Context
import ir.tapsell.utils.common.di.Provider

class ContextHolder {
    companion object : Provider<Context> {
        /**
         * Taken from the core's context holder on the first read unless assigned before.
         */
        var instance: Context? = null

        override fun get(): Context = instance ?: contextHolder().context.also { instance = it }
    }
}
