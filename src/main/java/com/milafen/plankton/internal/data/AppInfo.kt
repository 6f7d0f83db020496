/*
 * Holds Gson-mapped version data for the game and the SDK, plus a brand segment taken from the
 * package name.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("packageName")
    val packageName: String,

    @SerializedName("gameVersion")
    val gameVersion: String,

    @SerializedName("gameVersionCode")
    val gameVersionCode: Int,

    @SerializedName("sdkVersion")
    val sdkVersion: String,

    @SerializedName("sdkVersionCode")
    val sdkVersionCode: Int,
) {
    /**
     * Takes the third dot-separated segment: "com.studio.puzzle" gives "puzzle"; a name with fewer
     * than three segments makes the index throw.
     */
    val packageBrand: String = packageName.split(".")[2]
}
