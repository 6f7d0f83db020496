/*
 * Gson-mapped config that maps string names to TrackerConfig entries; the map may be null.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class PlanktonConfig(
    @SerializedName("trackerConfigMap") val trackerConfigMap: Map<String, TrackerConfig>?,
)
