package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider
import ir.tapsell.utils.common.di.Provider

/**
 * Must be assigned before first read; reading instance earlier throws
 * UninitializedPropertyAccessException.
 */
object NativeBannerProviderHolder : Provider<NativeBannerProvider> {
    lateinit var instance: NativeBannerProvider
}
