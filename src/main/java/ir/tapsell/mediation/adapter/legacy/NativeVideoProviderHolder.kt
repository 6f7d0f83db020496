package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.utils.common.di.Provider

/**
 * Must be assigned before first read; reading instance earlier throws
 * UninitializedPropertyAccessException.
 */
object NativeVideoProviderHolder : Provider<NativeVideoAdapter> {
    lateinit var instance: NativeVideoAdapter
}
