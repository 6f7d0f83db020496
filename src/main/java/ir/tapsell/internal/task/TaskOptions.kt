package ir.tapsell.internal.task

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.utils.common.Time
import kotlin.reflect.KClass

/**
 * How a task runs once: its unique work name, its worker and its retry rule.
 */
abstract class OneTimeTaskOptions {
    /**
     * Also the unique work name, so two options with the same id meet under the existing work
     * policy.
     */
    abstract fun taskId(): String
    abstract fun task(): KClass<out TapsellTask>
    abstract fun existingWorkPolicy(): ExistingWorkPolicy
    abstract fun networkType(): NetworkType
    abstract fun backoffPolicy(): BackoffPolicy
    abstract fun backoffDelay(): Time

    /** -1 retries without a limit. */
    abstract fun maxAttemptsCount(): Int
}

/**
 * How a task repeats: as [OneTimeTaskOptions], plus its interval and flex time.
 */
abstract class PeriodicTaskOptions {
    abstract fun taskId(): String
    abstract fun task(): KClass<out TapsellTask>
    abstract fun existingWorkPolicy(): ExistingPeriodicWorkPolicy
    abstract fun networkType(): NetworkType
    abstract fun backoffPolicy(): BackoffPolicy
    abstract fun backoffDelay(): Time
    abstract fun maxAttemptsCount(): Int
    /**
     * Passed to WorkManager in milliseconds; the flex time is the part at the end of each interval
     * in which a run may happen.
     */
    abstract fun repeatInterval(): Time
    abstract fun flexibilityTime(): Time
}
