package ir.tapsell

import android.content.Context
import ir.tapsell.utils.common.di.Provider

class ContextHolder : Provider<Context> {
    companion object {
        /**
         * Must be assigned before the first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Context
    }
}
