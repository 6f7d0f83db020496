package com.milafen.plankton.internal.helper

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonHelper {
    /**
     * "HH" is the 24-hour clock, so morning and evening times
     * of the same date format distinctly.
     */
    private val gson: Gson = GsonBuilder()
        .setDateFormat("dd-MM-yyyy HH:mm:ss") // Set a default date format
        .create()

    @JvmStatic
    fun prepare() {
        // No setup is currently needed
    }

    fun <T> fromJson(jsonString: String, type: Class<T>): T{
        return gson.fromJson(jsonString, type)
    }

    fun toJson(src: Any): String {
        return gson.toJson(src)
    }

    @JvmStatic
    fun getGson() = gson

    /*
    * fromJsonToMap
    * Usage example:
    * Map<String, String> stringMap = JsonHelper.fromJsonToMap(jsonString);
    * Map<String, Integer> intMap = JsonHelper.fromJsonToMap(jsonString);
    */
    // Gson reads the object into a map of its own value types (it takes no type variable as a map's type).
    @Suppress("UNCHECKED_CAST")
    fun <K, V> fromJsonToMap(jsonString: String): MutableMap<K, V> = gson.fromJson(jsonString, MutableMap::class.java) as MutableMap<K, V>
}
