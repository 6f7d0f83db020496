/*
 * Reports init, purchase-query and consume results to a Unity game object. Each public method
 * packs a success flag and optional data into a map, turns it into JSON with JsonHelper and hands
 * it to one private sender. That sender always logs the message, and forwards it only when Utils
 * found the Unity player class.
 */
package com.milafen.myshop.unity

import com.milafen.myshop.model.Purchase
import com.milafen.myshop.utils.JsonHelper
import com.milafen.myshop.utils.LogHelper
import com.unity3d.player.UnityPlayer

object UnityMessaging {
    private const val TAG = "UnityMessaging"

    private fun unitySendMessage(methodName: String, message: String = "") {
        LogHelper.d(TAG, "unitySendMessage -> $methodName $message")
        // The UnityPlayer class is touched only when it was found on the classpath; the log line
        // above runs either way.
        if (Utils.isUnityEnv)
            UnityPlayer.UnitySendMessage(UnityConstants.OBJECT_NAME, methodName, message)
    }


    fun onInitResult(success: Boolean, errorMessage: String? = null) {
        val sendingObject = mapOf(
            Pair(UnityConstants.SUCCESS, success),
            Pair(UnityConstants.ERROR_MESSAGE, errorMessage),
        )

        unitySendMessage(UnityConstants.ON_INIT_RESULT, JsonHelper.toJson(sendingObject))
    }

    internal fun onGetPurchasesResult(
        success: Boolean,
        purchases: List<Purchase>? = null,
        errorMessage: String? = null
    ) {
        // Gson drops null map values by default, so onGetPurchasesResult(false, errorMessage =
        // "x") sends {"success":false,"error_message":"x"} with no purchases key.
        val sendingObject = mapOf(
            Pair(UnityConstants.SUCCESS, success),
            Pair(UnityConstants.PURCHASES, purchases),
            Pair(UnityConstants.ERROR_MESSAGE, errorMessage),
        )
        unitySendMessage(UnityConstants.ON_GET_PURCHASES_RESULT, JsonHelper.toJson(sendingObject))
    }

    fun onConsumeResult(success: Boolean, errorMessage: String? = null) {
        val sendingObject = mapOf(
            Pair(UnityConstants.SUCCESS, success),
            Pair(UnityConstants.ERROR_MESSAGE, errorMessage),
        )
        unitySendMessage(UnityConstants.ON_CONSUME_RESULT, JsonHelper.toJson(sendingObject))
    }

}
