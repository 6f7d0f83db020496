package com.milafen.plankton.internal.unity

import android.util.Log
import com.google.android.ump.FormError
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import plankton.utils.PluginUtils

/**
 * Sends the SDK's results to the game: UnitySendMessage to the Plankton GameObject with the method
 * name each caller gives. Without Unity (a plain Android host) the message is dropped.
 */
object UnityBridge {
    const val OBJECT_NAME = "Plankton"
    private const val TAG = "UnityBridge"

    /**
     * With JvmStatic and JvmOverloads, Java can call UnityBridge.sendMessage(method) and get the
     * empty default message.
     */
    @JvmStatic
    @JvmOverloads
    fun sendMessage(method: String, message: String = "") {
        // Checked first, so UnityPlayer is never touched on a host without Unity.
        if (!PluginUtils.unityAvailable) return
        UnityPlayer.UnitySendMessage(OBJECT_NAME, method, message)
    }

    /**
     * Passes the payload to the game unchanged.
     */
    object UnityLogger {
        @JvmStatic
        fun sendMessage(method: String, payload: String) {
            UnityBridge.sendMessage(method, payload)
        }

        /** Tells the game that a call was not made; also written to logcat. */
        @JvmStatic
        fun log(methodName: String, message: String) {
            Log.d(TAG, "$methodName: $message")
            UnityBridge.sendMessage(methodName, message)
        }
    }

    /**
     * Each method name must match a receiver method on the Plankton GameObject.
     */
    object RemoteConfigListener {
        fun onRemoteConfigFetched(json: String) {
            sendMessage("OnRemoteConfigFetched", json)
        }

        fun onRemoteConfigFetchFailed() {
            sendMessage("OnRemoteConfigFetchFailed")
        }
    }

    object AdCallbacks {
        fun notifyFailedToShowAds(shown: Boolean, rewarded: Boolean) {
            sendMessage("NotifyFailedToShowAds", adState(shown, rewarded))
        }
    }

    object UnityConsentCallbacks {
        fun onConsentResult(success: Boolean, error: FormError?) {
            sendMessage("OnConsentResult", consentPayload(success, error))
        }

        fun onConsentError(success: Boolean, error: FormError?) {
            sendMessage("OnConsentError", consentPayload(success, error))
        }

        /**
         * A missing error gives code 0 and an empty message, for example
         * {"success":true,"error_code":0,"error_message":""}.
         */
        private fun consentPayload(success: Boolean, error: FormError?): String =
            JSONObject().put("success", success)
                .put("error_code", error?.errorCode ?: 0)
                .put("error_message", error?.message ?: "")
                .toString()
    }

    /**
     * For example, adState(true, false) gives {"shown":true,"rewarded":false}.
     */
    internal fun adState(shown: Boolean, rewarded: Boolean): String =
        JSONObject().put("shown", shown).put("rewarded", rewarded).toString()
}
