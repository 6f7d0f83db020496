package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * get() throws if instance was never assigned; the mediator's component assigns it.
 */
internal object CourierProvider : Provider<AdShowMediator> {
    var instance: AdShowMediator? = null

    override fun get(): AdShowMediator = instance!!

}
