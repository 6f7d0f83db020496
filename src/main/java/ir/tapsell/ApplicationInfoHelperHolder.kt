/*
 * Lazily supplies a shared ApplicationInfoHelper created from ContextHolder's context. The first
 * get stores it in instance, and later calls return that same object. Setting instance before the
 * first read overrides it.
 */
package ir.tapsell

import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.common.di.Provider

class ApplicationInfoHelperHolder {
    companion object : Provider<ApplicationInfoHelper> {
        /**
         * Created on the first read unless assigned before.
         */
        var instance: ApplicationInfoHelper? = null

        override fun get(): ApplicationInfoHelper = instance ?: ApplicationInfoHelper(ContextHolder.get()).also { instance = it }
    }
}
