package ir.tapsell.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellStorage
import java.util.concurrent.TimeUnit

/**
 * Runs tasks as unique WorkManager work named by their task id, once WorkManager is ready.
 */
class TaskScheduler(
    private val context: Context,
    private val coreLifecycle: CoreLifecycle,
    private val tapsellStorage: TapsellStorage,
) {
    fun scheduleTask(options: OneTimeTaskOptions) = coreLifecycle.waitForWorkManagerInit {
        val request = OneTimeWorkRequest.Builder(options.task().java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
            .setBackoffCriteria(options.backoffPolicy(), options.backoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(inputData(options.taskId(), options.maxAttemptsCount()))
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(options.taskId(), options.existingWorkPolicy(), request)
    }

    fun schedulePeriodicTask(taskDescriptor: PeriodicTaskOptions) = coreLifecycle.waitForWorkManagerInit {
        val request = PeriodicWorkRequest.Builder(
            taskDescriptor.task().java,
            taskDescriptor.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            taskDescriptor.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS
        )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(taskDescriptor.networkType()).build())
            .setBackoffCriteria(taskDescriptor.backoffPolicy(), taskDescriptor.backoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(inputData(taskDescriptor.taskId(), taskDescriptor.maxAttemptsCount()))
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(taskDescriptor.taskId(), taskDescriptor.existingWorkPolicy(), request)
    }

    fun cancelTask(taskId: String) = coreLifecycle.waitForWorkManagerInit {
        WorkManager.getInstance(context).cancelUniqueWork(taskId)
    }

    private fun inputData(taskId: String, maxAttemptsCount: Int) = Data.Builder()
        .putString(TapsellTask.DATA_TASK_NAME, taskId)
        .putInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, maxAttemptsCount)
        .build()
}
