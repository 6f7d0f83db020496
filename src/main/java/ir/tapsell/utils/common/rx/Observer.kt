/*
 * Delivers values that pass every filter to an Executor's callbacks, with at most one delivery
 * mode chosen in priority order: a debouncer, else a throttler, else a bulk counter. Debounce and
 * throttle keep the newest value in currentElement and deliver it later, from a callback that the
 * constructor registers on the timer object. The counter delivers synchronously.
 */
package ir.tapsell.utils.common.rx

import ir.tapsell.DebounceTask
import ir.tapsell.Debouncer
import ir.tapsell.RepeatRunnable
import ir.tapsell.RepeatingTimer
import ir.tapsell.utils.common.IdGenerator

class Observer<T> internal constructor(
    private val on: Executor<T>,
    private val filters: List<Filter<T>> = emptyList(),
    private val debouncer: Debouncer? = null,
    private val throttler: RepeatingTimer? = null,
    private val bulkCount: Int = 1,
) {
    private var currentElement: T? = null
    private var count = 0

    private fun shouldCall(o: T): Boolean {
        return filters.all { it.checker(o) }
    }

    private val debouncerCallback: () -> Unit = {
        currentElement?.let { on.onNext(it) }
    }

    init {
        if (debouncer != null) {
            debouncer.setCallback { currentElement?.let { on.onNext(it) } }
        }
        if (throttler != null) {
            // Each throttle tick delivers and clears the pending value; a tick with nothing
            // pending clears the tag, so the next onNext schedules a new timer.
            throttler.setCallback {
                currentElement?.let {
                    on.onNext(it)
                    currentElement = null
                } ?: run {
                    throttler?.tag = null
                }
            }
        }
    }

    fun onError(e: Throwable) = on.onError(e)

    fun onNext(currentElement: T) {
        if (shouldCall(currentElement)) {
            debouncer?.let {
                this.currentElement = currentElement
                val tag = IdGenerator.generateCustomId(6)
                it.tag = tag
                it.executor
                    .scheduleAfter(it.debounceTime, DebounceTask(it, tag))
            } ?: kotlin.run {
                throttler?.let {
                    this.currentElement = currentElement
                    if (it.tag == null) {
                        val tag = IdGenerator.generateCustomId()
                        it.tag = tag
                        it.executor
                            .scheduleAfter(it.interval, RepeatRunnable(it, tag))
                    }
                } ?: kotlin.run {
                    // Delivers only every bulkCount-th value that passes the filters: with
                    // bulkCount 3, the third, sixth and so on are emitted and the rest are
                    // dropped.
                    if (bulkCount == ++count) {
                        count = 0
                        on.onNext(currentElement)
                    }
                }
            }
        }
    }

    fun onSubscribe() {
        on.onSubscribe?.invoke()
    }
}
