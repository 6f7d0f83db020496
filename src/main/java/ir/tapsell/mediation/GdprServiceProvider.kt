package ir.tapsell.mediation

import ir.tapsell.mediation.gdpr.UserConsentStorage
import ir.tapsell.utils.common.di.Provider

/**
 * Holder filled from outside; instance stays null until assigned.
 */
internal object GdprServiceProvider : Provider<UserConsentStorage> {
    @JvmField
    var instance: UserConsentStorage? = null
}
