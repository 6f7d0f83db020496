/*
 * Wraps an injected SharedPreferences so that every read, write, removal and existence check goes
 * through keyWithPrefix, which puts "PlanktonSDK_" before the caller's key. Objects and string
 * maps are stored as JSON strings made with JsonHelper's Gson and parsed back on read. Writes use
 * apply, so they change memory at once and reach disk later, and any write with an empty key is
 * skipped without error.
 */
package com.milafen.plankton.internal.helper

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferenceStore @Inject constructor(private val sharedPreferences: SharedPreferences) {

    fun getInt(key: String, default: Int = 0): Int =
        sharedPreferences.getInt(keyWithPrefix(key), default)

    fun getLong(key: String, default: Long = 0): Long =
        sharedPreferences.getLong(keyWithPrefix(key), default)

    /**
     * Returns null when nothing is stored under the prefixed key; otherwise Gson parses the JSON
     * into clazz, which should match the type given to putObject.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? =
        sharedPreferences.getString(keyWithPrefix(key), null)?.let {
            JsonHelper.getGson()
                .fromJson(it, clazz)
        }

    fun getString(key: String, default: String? = null): String? =
        sharedPreferences.getString(keyWithPrefix(key), default)

    fun remove(key: String) {
        val editor = sharedPreferences.edit()
        editor.remove(keyWithPrefix(key))
        editor.apply()
    }

    /**
     * An empty key skips the write; otherwise key "user" stores the JSON under "PlanktonSDK_user".
     */
    fun <T> putObject(key: String, value: T) {
        if (key.isNotEmpty()) {
            val editor = sharedPreferences.edit()
            editor.putString(keyWithPrefix(key), JsonHelper.getGson().toJson(value))
            editor.apply()
        }
    }

    /**
     * The unchecked cast relies on StringMapTypeToken describing a string-to-string map.
     */
    @Suppress("UNCHECKED_CAST")
    fun getStringMap(key: String): Map<String, String>? =
        sharedPreferences.getString(keyWithPrefix(key), null)?.let {
            JsonHelper.getGson()
                .fromJson<Any>(it, StringMapTypeToken().type) as Map<String, String>
        }

    fun putInt(key: String, value: Int) {
        if (key.isNotEmpty()) {
            val editor = sharedPreferences.edit()
            editor.putInt(keyWithPrefix(key), value)
            editor.apply()
        }
    }

    fun putLong(key: String, value: Long) {
        if (key.isNotEmpty()) {
            val editor = sharedPreferences.edit()
            editor.putLong(keyWithPrefix(key), value)
            editor.apply()
        }
    }

    /**
     * With SharedPreferences, a null value removes the entry.
     */
    fun putString(key: String, value: String?) {
        if (key.isNotEmpty()) {
            val editor = sharedPreferences.edit()
            editor.putString(keyWithPrefix(key), value)
            editor.apply()
        }
    }

    /**
     * Public so callers can compute the stored key, e.g. "level" becomes "PlanktonSDK_level".
     */
    fun keyWithPrefix(key: String) = "${KEY_PREFIX}${key}"

    fun contains(key: String): Boolean =
        sharedPreferences.contains(keyWithPrefix(key))

    companion object {
        const val KEY_PREFIX = "PlanktonSDK_"
    }
}
