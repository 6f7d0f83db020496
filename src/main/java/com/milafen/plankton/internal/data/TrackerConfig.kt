/*
 * Gson-mapped entry pairing a key with string extras, both declared non-null.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class TrackerConfig(
    @SerializedName("key") val key: String,
    @SerializedName("extras") val extras: Map<String, String>,
)
