/*
 * Keeps server-sent SDK settings as strings in a persisted map and converts them on read: each
 * typed getter looks the key up, returns the caller's default when it is missing or empty, and on
 * a value that fails to parse logs a warning and also returns the default. initializeReporting
 * schedules a periodic ConfigFetchTask, and fetchConfig calls the config API, merges the response
 * into the same map and reports to a TaskResult, so later reads see the new values.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.network.NetworkCourier
import ir.dorravo.tasks.ConfigFetchTask
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.days
import ir.dorravo.utils.common.millis

/**
 * Provides Metrix configuration values received from server.
 */
internal class MetrixConfig(
    private val taskScheduler: TaskScheduler,
    private val networkCourier: NetworkCourier,
    private val moshi: MetrixMoshi,
    storage: MetrixStorage
) {
    /**
     * Persisted under the name sdk-config with String values; getAllConfig returns this map
     * itself, so writes through it change what the getters see.
     */
    private val configMap = storage.createStoredMap("sdk-config", String::class.java)

    fun getAllConfig(): PersistedMap<String> = configMap

    fun getString(key: String, defaultValue: String): String =
        configMap[key] ?: defaultValue

    /**
     * A stored empty string counts as absent, so every typed getter falls back to its default for
     * it rather than trying to parse it.
     */
    fun stringOrNull(key: String): String? {
        return getString(key, "").ifEmpty { null }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val value = stringOrNull(key) ?: return defaultValue
        return when {
            // Only true or false in any letter case pass, e.g. TRUE gives true; yes or 1 are
            // logged and replaced by the default.
            value.equals("true", true) or value.equals("false", true) -> value.toBoolean()
            else -> {
                logInvalidValue(key, value, "boolean")
                defaultValue
            }
        }
    }

    fun getInteger(key: String, defaultValue: Int): Int {
        val value = stringOrNull(key) ?: return defaultValue
        return value.toIntOrNull() ?: run {
            logInvalidValue(key, value, "integer")
            defaultValue
        }
    }

    fun getIntegerList(key: String, defaultValue: List<Int> = emptyList()): List<Int> {
        val value = stringOrNull(key) ?: return defaultValue
        // Int::class.javaObjectType gives java.lang.Integer, the boxed type a List needs; a stored
        // [1,2] parses to [1, 2], and a JSON null makes fromJson return null, which also yields
        // the default.
        val listType = Types.newParameterizedType(List::class.java, Int::class.javaObjectType)
        val adapter = moshi.adapter<List<Int>>(listType)
        return try {
            adapter.fromJson(value) ?: defaultValue
        } catch (e: Exception) {
            logInvalidValue(key, value, "integer list")
            defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        val value = stringOrNull(key) ?: return defaultValue
        return value.toLongOrNull() ?: run {
            logInvalidValue(key, value, "long")
            defaultValue
        }
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        val value = stringOrNull(key) ?: return defaultValue
        return value.toFloatOrNull() ?: run {
            logInvalidValue(key, value, "float")
            defaultValue
        }
    }

    fun getTime(key: String, defaultValue: Time): Time {
        val value = stringOrNull(key) ?: return defaultValue
        // The stored number is read as milliseconds, e.g. 60000 becomes millis(60000), one minute;
        // a parse failure is logged with type long.
        return value.toLongOrNull()?.let { millis(it) } ?: run {
            logInvalidValue(key, value, "long")
            defaultValue
        }
    }

    fun <T> getObjectList(key: String, type: Class<T>, defaultValue: List<T> = emptyList(), adapter: JsonAdapter<T>?): List<T> {
        // The adapter is registered on moshi on every call that passes one, before delegating to
        // the overload below.
        adapter?.let { objectAdapter -> moshi.enhance { it.add(type, objectAdapter) } }
        return getObjectList(key, type, defaultValue)
    }

    fun <T> getObjectList(key: String, type: Class<T>, defaultValue: List<T> = emptyList()): List<T> {
        val value = stringOrNull(key) ?: return defaultValue
        val listType = Types.newParameterizedType(List::class.java, type)
        val adapter = moshi.adapter<List<T>>(listType)
        return try {
            adapter.fromJson(value) ?: defaultValue
        } catch (e: Exception) {
            logInvalidValue(key, value, "object list")
            defaultValue
        }
    }

    fun getStringList(key: String, defaultValue: List<String> = emptyList()): List<String> {
        val value = stringOrNull(key) ?: return defaultValue
        val listType = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = moshi.adapter<List<String>>(listType)
        return try {
            adapter.fromJson(value) ?: defaultValue
        } catch (e: Exception) {
            logInvalidValue(key, value, "string list")
            defaultValue
        }
    }

    fun <T> getObject(key: String, valueType: Class<T>, defaultValue: T): T {
        return getObject(key, defaultValue, moshi.adapter(valueType))
    }

    fun <T> getObject(key: String, defaultValue: T, adapter: JsonAdapter<T>): T {
        val source = stringOrNull(key) ?: return defaultValue
        return try {
            adapter.fromJson(source) ?: defaultValue
        } catch (e: Exception) {
            logInvalidValue(key, source, "object")
            defaultValue
        }
    }

    internal fun initializeReporting() {
        taskScheduler.schedulePeriodicTask(
            ConfigFetchTask.ScheduledConfigFetch(
                getTime("configUpdateInterval", days(1L))
            )
        )
    }

    internal fun fetchConfig(result: TaskResult) {
        networkCourier.api.getConfig("2.7.0", 200070099, MetrixInternals.appId).callBy(
            onSuccess = {
                Mlog.debug("Config", "New SDK config was retrieved successfully.", "Config" to it)
                configMap.putAll(it)
                result.success()
            },
            onError = { result.retry() }
        )
    }

    fun logInvalidValue(key: String, value: String, type: String) {
        Mlog.warn("Config", "There was an invalid $type value in the config store", "key" to key, "value" to value)
    }
}
