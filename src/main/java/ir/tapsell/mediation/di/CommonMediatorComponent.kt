package ir.tapsell.mediation.di

import ir.tapsell.mediation.AdRequestDebouncer
import ir.tapsell.mediation.AdShowMediator

/**
 * The couriers that take the app's ad requests and shows.
 */
internal interface CommonMediatorComponent {
    /**
     * Both couriers are nullable, so callers must cope with either one being absent.
     */
    fun requestCourier(): AdRequestDebouncer?
    fun showCourier(): AdShowMediator?
}
