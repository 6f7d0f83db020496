package com.milafen.plankton.analytics.data

import com.milafen.plankton.internal.helper.JsonHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DefaultParams(
    @SerializedName("session_number") val sessionNumber: Int?,
    @SerializedName("session_time") val sessionTime: Long?,
    @SerializedName("internet") val internet: String?
) {
    /** Converts this object to a map by way of its JSON form. */
    fun toMap(): Map<String, Serializable?>? {
        // The map's keys are the serialized names (session_number, session_time, internet), not
        // the Kotlin property names.
        return JsonHelper.fromJsonToMap(JsonHelper.toJson(this))
    }
}
