package ir.tapsell.mediation

import ir.tapsell.mediation.ad.views.ntv.ContextHolder
import ir.tapsell.utils.common.di.Provider

object NativeAdViewProvider : Provider<ContextHolder> {
    /**
     * Null until assigned; callers must check before use.
     */
    var instance: ContextHolder? = null
}
