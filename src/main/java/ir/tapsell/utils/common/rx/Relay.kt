/*
 * Base of the relays: keeps a list of observers and pushes each value to all of them. An exception
 * thrown by one observer goes to that observer's onError, so the rest still receive the value. The
 * builder calls filter, debounce, throttleLast and emitEvery configure only the next subscription:
 * subscribe copies them into a new Observer and then resets them, so each chain of builder calls
 * needs its own subscribe.
 */
package ir.tapsell.utils.common.rx

import ir.tapsell.Debouncer
import ir.tapsell.RepeatingTimer
import ir.tapsell.TapsellExecutor
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.utils.common.Time

abstract class Relay<T> : Consumer<T> {
    private var onEvery = 1
    private var debouncer: Debouncer? = null
    private var throttler: RepeatingTimer? = null
    private var observers = mutableListOf<Observer<T>>()
    private var filters = mutableListOf<Filter<T>>()

    /**
     * Each call creates a new Debouncer on the CPU executor. If a chain calls both debounce and
     * throttleLast, both reach the observer, where debounce takes priority.
     */
    fun debounce(interval: Time): Relay<T> {
        debouncer = Debouncer(
            interval,
            null,
            cpuExecutor() as TapsellExecutor
        )
        return this
    }

    fun emitEvery(onEvery: Int): Relay<T> {
        this.onEvery = onEvery
        return this
    }

    fun filter(checker: (T) -> Boolean): Relay<T> {
        filters.add(Filter(checker))
        return this
    }

    fun onNext(value: T) {
        observers.forEach {
            try {
                it.onNext(value)
            } catch (e: Throwable) {
                it.onError(e)
            }
        }
    }

    open fun subscribe(observer: Observer<T>) {
        // Replaces the list rather than clearing it, because the Observer just created holds the
        // old list by reference.
        this.filters = mutableListOf()
        this.debouncer = null
        this.throttler = null
        this.onEvery = 1
        observers.add(observer)
        try {
            observer.onSubscribe()
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }

    fun throttleLast(interval: Time): Relay<T> {
        throttler = RepeatingTimer(
            interval,
            cpuExecutor() as TapsellExecutor,
            null
        )
        return this
    }

    abstract override fun accept(value: T)

    /**
     * Snapshots the current filters, debouncer, throttler and emitEvery count into a new observer,
     * subscribes it and returns it for [unsubscribe].
     */
    fun subscribe(
        onSubscribe: (() -> Unit)? = null,
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit
    ): Observer<T> = Observer(
        on = Executor(
            onSubscribe = onSubscribe,
            onNext = onNext,
            onError = onError
        ),
        filters = filters,
        debouncer = debouncer,
        throttler = throttler,
        bulkCount = onEvery
    ).also { subscribe(it) }

    /**
     * Stops delivery to the observer; it must not be called from within a delivery of this relay.
     */
    fun unsubscribe(observer: Observer<T>) {
        observers.remove(observer)
    }
}
