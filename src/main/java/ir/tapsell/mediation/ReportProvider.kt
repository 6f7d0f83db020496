/*
 * Builds the report cache on the first get() from the core scheduler, config, serializer and
 * storage plus two providers, then returns that instance on later calls.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportCache
import ir.tapsell.utils.common.di.Provider

internal object ReportProvider : Provider<ReportCache> {
    private lateinit var instance: ReportCache
    override fun get(): ReportCache {
        // This check keeps later calls from rebuilding the cache.
        if (!::instance.isInitialized) {
            instance = ReportCache(
                Components.coreComponent.taskScheduler(),
                AdNetworkConfigMapperProvider.get(),
                Components.coreComponent.tapsellConfig(),
                RequestStateAccessorProvider.get(),
                Components.coreComponent.tapsellMoshi(),
                Components.coreComponent.tapsellStorage()
            )
        }
        return instance
    }
}
