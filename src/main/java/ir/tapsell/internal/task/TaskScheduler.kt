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
    /**
     * No suffix and no extra data, so there is one work per task id.
     */
    fun scheduleTask(options: OneTimeTaskOptions) = scheduleTask(options, null, Data.EMPTY)

    /**
     * Work with a unique suffix is named by the task id and the suffix, so that each suffix (a zone,
     * say) has its own work; the data is given to the task beside its own input.
     */
    fun scheduleTask(options: OneTimeTaskOptions, uniqueSuffix: String?, data: Data) = coreLifecycle.waitForWorkManagerInit {
        // Task id "fill" with suffix "z1" gives "fill_z1"; a null suffix keeps the bare id.
        val workName = if (uniqueSuffix == null) options.taskId() else "${options.taskId()}_$uniqueSuffix"
        val request = OneTimeWorkRequest.Builder(options.task().java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
            .setBackoffCriteria(options.backoffPolicy(), options.backoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(Data.Builder().putAll(data).putAll(inputData(options.taskId(), options.maxAttemptsCount())).build())
            .build()
        // The policy decides whether pending work of this name is kept, replaced or appended to.
        WorkManager.getInstance(context).enqueueUniqueWork(workName, options.existingWorkPolicy(), request)
    }

    /**
     * Enqueued under the bare task id; periodic work takes no suffix and no extra data.
     */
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

    /**
     * Cancels only work named exactly taskId; one-time work scheduled with a suffix has another
     * name and keeps running.
     */
    fun cancelTask(taskId: String) = coreLifecycle.waitForWorkManagerInit {
        WorkManager.getInstance(context).cancelUniqueWork(taskId)
    }

    private fun inputData(taskId: String, maxAttemptsCount: Int) = Data.Builder()
        .putString(TapsellTask.DATA_TASK_NAME, taskId)
        .putInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, maxAttemptsCount)
        .build()
}

/**
 * Task input data from key and value pairs.
 */
fun taskDataOf(vararg pairs: Pair<String, Any?>): Data = Data.Builder().putAll(pairs.toMap()).build()
