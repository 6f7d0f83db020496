package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

object CourierProvider : Provider<AdShowMediator> {
    /**
     * Null until assigned; callers must check before use.
     */
    var instance: AdShowMediator? = null
}
