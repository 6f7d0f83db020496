/*
 * Shares one Gson instance that writes Date fields as day-month-year with 12-hour time.
 */
package com.milafen.myshop.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object JsonHelper {
    @JvmStatic
    val gson: Gson = GsonBuilder()
        .setDateFormat("dd-MM-yyyy hh:mm:ss")
        .create()


    fun toJson(src: Any): String {
        return gson.toJson(src)
    }
}
