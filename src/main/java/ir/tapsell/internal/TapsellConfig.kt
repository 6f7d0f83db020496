/*
 * Serves SDK settings from a persisted map stored under "sdk-config". Its typed getters fall back
 * to the caller's default when a key is missing or its stored value has another runtime type.
 * updateConfig merges incoming values, saves them, then pushes to configRelay, which
 * onConfigUpdate callbacks subscribe to. The object and list getters turn the stored Map or List
 * back into JSON text and parse it with TapsellMoshi, falling back to the default on any parse
 * failure.
 */
package ir.tapsell.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.BehaviorRelay
import ir.tapsell.utils.common.rx.justDo
import org.json.JSONArray
import org.json.JSONObject

class TapsellConfig(
    private val moshi: TapsellMoshi,
    storage: TapsellStorage
) {
    private val configMap = storage.createStoredMap("sdk-config", Any::class.java)
    private val configRelay = BehaviorRelay<Boolean>()

    val allConfig: Map<String, Any>
        get() = configMap.toMap()

    fun getBoolean(key: String, default: Boolean): Boolean {
        return getConfigOrDefault(key, default)
    }

    fun getFloat(key: String, default: Float): Float {
        return getConfigOrDefault(key, default)
    }

    /**
     * The stored value must be a Long for the cast to succeed: a stored 30L gives 30, and a
     * missing key gives the passed default.
     */
    fun getInteger(key: String, default: Int): Int {
        return getConfigOrDefault(key, default.toLong()).toInt()
    }

    fun getString(key: String, defaultValue: String): String {
        return getConfigOrDefault(key, defaultValue)
    }

    /**
     * The cast checks only that the value is a List, not its elements; each element is then
     * narrowed to Int through Long.
     */
    fun getIntegerList(key: String, defaultValue: List<Int> = emptyList()): List<Int> {
        return getConfigOrDefault(key, defaultValue.map { it.toLong() })
            .map { it.toLong().toInt() }
    }

    fun getStringList(key: String, defaultValue: List<String> = emptyList()): List<String> {
        return getConfigOrDefault<List<String>>(key, defaultValue)
    }

    /**
     * Reads a Long number of milliseconds; the default is converted to millis first, so both paths
     * produce a Time through millis().
     */
    fun getTime(key: String, defaultValue: Time): Time {
        return getConfigOrDefault(key, defaultValue.toMillis()).millis()
    }

    fun getLong(key: String, default: Long): Long {
        return getConfigOrDefault(key, default)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getObject(key: String, default: T, adapter: JsonAdapter<T>): T {
        // Only a stored Map is accepted; it is rebuilt as JSON text for the adapter, and a null
        // result or any exception yields default.
        return (configMap[key] as? Map<String, Any?>)
            ?.let {
                try {
                    adapter.fromJson(JSONObject(it).toString())
                } catch (ex: Exception) {
                    null
                }
            } ?: default
    }

    fun <T> getObject(key: String, valueType: Class<T>, default: T): T? {
        return getObject(key, default, moshi.adapter(valueType))
    }

    fun <T> getObjectList(key: String, type: Class<T>, defaultValue: List<T> = emptyList(), adapter: JsonAdapter<T>?): List<T> {
        if (adapter != null) {
            // Registers the given adapter with the shared moshi before the list adapter is built,
            // so the element type resolves to it.
            moshi.enhance(AdapterEnhancer(type, adapter))
        }
        return getObjectList(key, type, defaultValue)
    }

    fun <T> getObjectList(key: String, type: Class<T>, defaultValue: List<T> = emptyList()): List<T> {
        return (configMap[key] as? List<*>)
            ?.let {
                val listAdapter = moshi.adapter<List<T>?>(
                    Types.newParameterizedType(List::class.java, type)
                )
                try {
                    listAdapter.fromJson(JSONArray(it).toString())
                } catch (ex: Exception) {
                    // fromJson might result in returning null, or throwing an exception if the provided data
                    // is invalid. both cases will result in falling back to `defaultValue` for this behavior.
                    null
                }
            } ?: defaultValue
    }

    fun onConfigUpdate(todo: () -> Unit) {
        configRelay.justDo { todo() }
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> getConfigOrDefault(key: String, fallbackValue: T): T {
        return (configMap[key] as? T) ?: fallbackValue
    }

    private class AdapterEnhancer<T>(
        private val type: Class<T>,
        private val adapter: JsonAdapter<T>
    ) : TapsellMoshi.TapsellMoshiProviderEnhancement {
        override val factory: JsonAdapter.Factory
            get() = JsonAdapter.Factory { sourceType, _, _ ->
                if (Types.getRawType(sourceType) === type) {
                    adapter
                } else null
            }
    }

    internal fun updateConfig(newConfig: Map<String, Any>) {
        // Merges into existing keys rather than replacing the map; keys absent from newConfig keep
        // their old values.
        configMap.putAll(newConfig)
        // Saving after putAll is what persists the merge; as PersistedMap states, putAll by itself
        // changes only the in-memory copy.
        configMap.save()
        // Pushed only after the save, so onConfigUpdate callbacks see the merged values.
        configRelay.accept(true)
    }
}
