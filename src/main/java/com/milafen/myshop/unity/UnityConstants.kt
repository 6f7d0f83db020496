/*
 * Holds the Unity receiver object name, the JSON keys and the callback method names used for
 * messages sent to Unity.
 */
package com.milafen.myshop.unity

object UnityConstants {
    const val OBJECT_NAME = "MyShop"

    const val SUCCESS = "success"
    const val ERROR_MESSAGE = "error_message"
    const val PURCHASES = "purchases"

    const val ON_INIT_RESULT = "OnInitResult"
    const val ON_GET_PURCHASES_RESULT = "OnGetPurchasesResult"
    const val ON_CONSUME_RESULT = "OnConsumeResult"
}
