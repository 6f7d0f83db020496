/*
 * Gives out one shared preroll adapter, built on the first get call with the context taken from
 * the core component holder.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter
import ir.tapsell.utils.common.di.Provider

/** Lazily creates and keeps the single instance. */
internal object PrerollProviderHolder : Provider<LegacyPreRollAdapter> {
    /**
     * Because the property is lateinit, reading it directly before any get call throws.
     */
    lateinit var instance: LegacyPreRollAdapter

    override fun get(): LegacyPreRollAdapter {
        if (!::instance.isInitialized) instance = LegacyPreRollAdapter(CoreComponentHolder.coreComponent.context())
        return instance
    }
}
