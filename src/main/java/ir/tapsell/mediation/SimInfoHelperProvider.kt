/*
 * get() throws unless instance was assigned; AdNetworkConfigMapperProvider assigns it.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object SimInfoHelperProvider : Provider<SimInfoHelper> {
    var instance: SimInfoHelper? = null
    override fun get(): SimInfoHelper {
        return instance!!
    }
}
