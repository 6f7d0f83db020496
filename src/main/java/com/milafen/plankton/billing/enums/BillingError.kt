package com.milafen.plankton.billing.enums

/**
 * Why a billing step failed; [reason] goes into the analytics events. Play Billing response codes map
 * to their own entries through [fromResponseCode].
 */
enum class BillingError(val reason: String) {
    /**
     * Entries up to SKU_NOT_FOUND come from this library's own checks, and fromResponseCode never
     * returns them. The reason strings are the values analytics receive.
     */
    CLIENT_NOT_READY("client_not_ready"),
    MISSING_DEPENDENCIES("missing_dependencies"),
    MISSING_BAZAAR_PURCHASE_PARAMETER("missing_bazaar_purchase_parameter"),
    FAILED_TO_OPEN_BAZAAR_BILLING_SCREEN("failed_to_open_bazaar_billing_screen"),
    PURCHASE_PENDING("purchase_pending"),
    PURCHASE_UNSPECIFIED("purchase_unspecified"),
    PURCHASE_NULL("purchase_null"),
    SKU_NOT_FOUND("sku_not_found"),
    SERVICE_TIMEOUT("service_timeout"),
    FEATURE_NOT_SUPPORTED("feature_not_supported"),
    SERVICE_DISCONNECTED("service_disconnected"),
    USER_CANCELED("user_canceled"),
    SERVICE_UNAVAILABLE("service_unavailable"),
    BILLING_UNAVAILABLE("billing_unavailable"),
    ITEM_UNAVAILABLE("item_unavailable"),
    DEVELOPER_ERROR("developer_error"),
    ERROR("error"),
    ITEM_ALREADY_OWNED("item_already_owned"),
    ITEM_NOT_OWNED("item_not_owned"),
    NETWORK_ERROR("network_error"),
    UNKNOWN("unknown");

    companion object {
        /** The entry for a Play Billing response code. */
        fun fromResponseCode(responseCode: Int): BillingError = when (responseCode) {
            -3 -> SERVICE_TIMEOUT
            -2 -> FEATURE_NOT_SUPPORTED
            -1 -> SERVICE_DISCONNECTED
            1 -> USER_CANCELED
            2 -> SERVICE_UNAVAILABLE
            3 -> BILLING_UNAVAILABLE
            4 -> ITEM_UNAVAILABLE
            5 -> DEVELOPER_ERROR
            6 -> ERROR
            7 -> ITEM_ALREADY_OWNED
            8 -> ITEM_NOT_OWNED
            12 -> NETWORK_ERROR
            else -> UNKNOWN
        }
    }
}
