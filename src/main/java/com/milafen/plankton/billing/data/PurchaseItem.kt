package com.milafen.plankton.billing.data

import com.milafen.plankton.billing.enums.PurchaseStatus
import com.google.gson.annotations.SerializedName
import plankton.utils.PluginUtils

/**
 * status is a var, so it can change after creation; the three optional strings default to empty
 * but still accept null.
 */
data class PurchaseItem(
    @SerializedName("sku") val sku: String,
    @SerializedName("status") var status: PurchaseStatus,
    @SerializedName("token") val token: String,
    @SerializedName("payload") val payload: String? = "",
    @SerializedName("obfuscated_account_id") val obfuscatedAccountId: String? = "",
    @SerializedName("obfuscated_profile_id") val obfuscatedProfileId: String? = ""
) {
    /**
     * Null optionals become empty strings through orEmpty, e.g. payload null gives "payload" to
     * "", and status is turned into a string by PluginUtils.enumToLowerCase.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            "sku" to sku,
            "token" to token,
            "status" to PluginUtils.enumToLowerCase(status),
            "payload" to payload.orEmpty(),
            "obfuscated_account_id" to obfuscatedAccountId.orEmpty(),
            "obfuscated_profile_id" to obfuscatedProfileId.orEmpty()
        )
    }
}
