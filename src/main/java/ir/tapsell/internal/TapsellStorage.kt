package ir.tapsell.internal

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.nowMillis
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The SDK's persisted data, kept as JSON in the SDK's own shared preferences.
 */
class TapsellStorage(private val moshi: TapsellMoshi, context: Context) {
    /**
     * One preferences file holds every value, map and list. Names must not clash with each other
     * or with a map's "<name>-expiry" key.
     */
    private val preferences = context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)

    fun <T : Any> createStoredMap(name: String, valueType: Class<T>): PersistedMap<T> =
        StoredMap(name, moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, valueType)))

    fun <T : Any> createStoredList(name: String, valueType: Class<T>): PersistedList<T> =
        StoredList(name, moshi.adapter(Types.newParameterizedType(List::class.java, valueType)))

    /**
     * apply() writes to disk asynchronously, but later reads of the same preferences see the new
     * value at once.
     */
    fun storedString(key: String, defaultValue: String): ReadWriteProperty<Any?, String> =
        StoredValue({ preferences.getString(key, defaultValue) ?: defaultValue }) {
            preferences.edit().putString(key, it).apply()
        }

    fun storedInt(key: String, default: Int): ReadWriteProperty<Any?, Int> =
        StoredValue({ preferences.getInt(key, default) }) { preferences.edit().putInt(key, it).apply() }

    /**
     * Missing or unparsable JSON gives null, so callers start empty rather than fail.
     */
    private fun <T> read(name: String, adapter: JsonAdapter<T>): T? =
        preferences.getString(name, null)?.let { runCatching { adapter.fromJson(it) }.getOrNull() }

    private fun <T> write(name: String, adapter: JsonAdapter<T>, value: T) =
        preferences.edit().putString(name, adapter.toJson(value)).apply()

    private class StoredValue<T>(private val read: () -> T, private val write: (T) -> Unit) :
        ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = read()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(value)
    }

    /**
     * An entry put with a timestamp is dropped once that much time has passed.
     */
    private inner class StoredMap<T : Any>(
        private val name: String,
        private val adapter: JsonAdapter<Map<String, T>>,
        private val stored: MutableMap<String, T> = LinkedHashMap(read(name, adapter) ?: emptyMap()),
    ) : PersistedMap<T>, MutableMap<String, T> by stored {
        private val expiryAdapter = moshi.adapter<Map<String, Long>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
        )
        /**
         * Expiry times are absolute epoch milliseconds, stored under "<name>-expiry" beside the
         * map.
         */
        private val expiries = LinkedHashMap(read("$name-expiry", expiryAdapter) ?: emptyMap())

        init {
            // Expired entries are dropped only at load time; an entry that expires later stays
            // readable until the next load. The cleanup reaches disk only on save().
            expiries.filterValues { it < nowMillis() }.keys.forEach { stored.remove(it); expiries.remove(it) }
        }

        override fun put(key: String, value: T, timestamp: Time): T? {
            // For example, a one-hour timestamp at now = 1000 stores 3601000. A put without a
            // timestamp keeps whatever expiry the key already had.
            expiries[key] = nowMillis() + timestamp.toMillis()
            return stored.put(key, value)
        }

        override fun save() {
            // Drops expiries of keys that were removed, so they are not written.
            expiries.keys.retainAll(stored.keys)
            // Map changes reach disk only here, unlike StoredList.
            write(name, adapter, stored.toMap())
            write("$name-expiry", expiryAdapter, expiries.toMap())
        }
    }

    private inner class StoredList<T : Any>(
        private val name: String,
        private val adapter: JsonAdapter<List<T>>,
    ) : AbstractMutableList<T>(), PersistedList<T> {
        private val elements = ArrayList(read(name, adapter) ?: emptyList())

        override val size get() = elements.size
        override fun get(index: Int) = elements[index]
        /**
         * Every structural change writes the whole list, so addAll writes once per element.
         */
        override fun add(index: Int, element: T) = elements.add(index, element).also { save() }
        override fun removeAt(index: Int) = elements.removeAt(index).also { save() }
        override fun set(index: Int, element: T) = elements.set(index, element).also { save() }
        override fun save() = write(name, adapter, elements.toList())
    }
}
