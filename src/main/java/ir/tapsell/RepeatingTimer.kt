package ir.tapsell

import ir.tapsell.utils.common.Time

internal class RepeatingTimer(
    val interval: Time,
    val executor: TapsellExecutor,
    @JvmField var callback: (() -> Unit)?,
) {
    /**
     * Null means no tag is current, so any pending run stops once it checks.
     */
    @JvmField
    var tag: String? = null

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    companion object {
        /**
         * Invokes the timer's callback and schedules the next run, as long as [tag] is still current
         */
        @JvmStatic
        fun dispatch(timer: RepeatingTimer, tag: String) {
            // Changing the tag ends the chain, because a stale run neither calls back nor
            // schedules again.
            if (timer.tag == tag) {
                timer.callback?.invoke()
                // Scheduled after the callback returns, so the gap between runs is at least one
                // interval plus the callback's time.
                timer.executor.scheduleAfter(timer.interval, RepeatRunnable(timer, tag))
            }
        }
    }
}
