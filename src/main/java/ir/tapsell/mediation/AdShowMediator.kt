/*
 * Collapses repeated show requests for the same ad id into a single callback. The first call for
 * an id creates a relay whose values are debounced by the configured "adShowDebounceTime" (300 ms
 * by default). Once the relay emits, its entry is removed and the callback runs.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

internal class AdShowMediator(
    val showHandler: AdShowManager,
    val tapsellConfig: TapsellConfig
) {
    /**
     * Holds one relay per ad id for as long as a debounced show is pending.
     */
    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun show(adId: String, callback: (Boolean) -> Unit) {
        Tlog.trace("Mediator", "Show", "Ad show was invoked.")
        if (relays.containsKey(adId).not()) {
            relays[adId] = PublishRelay()
            relays[adId]?.debounce(
                tapsellConfig.getTime(
                    "adShowDebounceTime",
                    millis(300L)
                )
            )
                ?.justDo {
                    relays.remove(adId)
                    callback(it)
                }
        }
        // Later calls within the window only push another value and restart the wait; their
        // callbacks are not registered.
        relays[adId]?.accept(true)
    }
}
