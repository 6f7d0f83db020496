package ir.tapsell.utils.common.rx

import ir.tapsell.internal.log.Tlog

/**
 * Subscribes with a no-op handler when function is null; errors are logged with the given tags
 * instead of rethrown. Returns the observer, which [Relay.unsubscribe] takes.
 */
fun <T> Relay<T>.justDo(vararg errorLogTags: String, function: ((T) -> Unit)? = null): Observer<T> =
    subscribe(
        onNext = function ?: {},
        onError = { ex ->
            Tlog.error
                .withTag(*errorLogTags)
                .withError(ex)
                .log()
        }
    )
