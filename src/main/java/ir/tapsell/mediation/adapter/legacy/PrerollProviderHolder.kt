package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollAdapter
import ir.tapsell.utils.common.di.Provider

/**
 * Must be assigned before first read; reading instance earlier throws
 * UninitializedPropertyAccessException.
 */
object PrerollProviderHolder : Provider<LegacyPreRollAdapter> {
    lateinit var instance: LegacyPreRollAdapter
}
