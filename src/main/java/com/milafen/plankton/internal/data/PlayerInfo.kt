/*
 * Snapshot of one play's progress, serialized by Gson under the annotated keys.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

/**
 * Only playId and startingTime have no default, so a new instance built in Kotlin starts at
 * session 1, zero levels, empty mode, level 0 and no currencies.
 */
data class PlayerInfo(
    @SerializedName("playId") val playId: String,
    @SerializedName("startingTime") val startingTime: Long,
    @SerializedName("sessionNumber") val sessionNumber: Int = 1,
    @SerializedName("levelCount") val levelCount: Int = 0,
    @SerializedName("currentMode") val currentMode: String = "",
    @SerializedName("currentLevel") val currentLevel: Long = 0L,
    @SerializedName("currencies") val currencies: Map<String, Long> = emptyMap(),
)
