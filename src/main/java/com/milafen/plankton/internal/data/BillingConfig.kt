/*
 * Holds the Gson-mapped store name and store key for billing, both nullable.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class BillingConfig(
    @SerializedName("storeName")
    val storeName: String?,

    @SerializedName("storeKey")
    val storeKey: String?
)
