package ir.tapsell.mediation

import ir.tapsell.mediation.gdpr.UserConsentStorage
import ir.tapsell.utils.common.di.Provider

/**
 * Builds its instance on first use unless one was assigned before.
 */
internal object GdprServiceProvider : Provider<UserConsentStorage> {
    @JvmField
    var instance: UserConsentStorage? = null

    override fun get(): UserConsentStorage = instance ?: UserConsentStorage(Components.coreComponent.tapsellStorage()).also { instance = it }

}
