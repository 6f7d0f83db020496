/*
 * Creates the native context holder from the core component's context on the first get(), then
 * returns that same instance.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.views.ntv.ContextHolder
import ir.tapsell.utils.common.di.Provider

internal object NativeAdViewProvider : Provider<ContextHolder> {
    var instance: ContextHolder? = null

    override fun get(): ContextHolder = instance ?: ContextHolder(Components.coreComponent.context()).also { instance = it }

}
