package com.milafen.plankton.internal.unity

import org.json.JSONObject

/**
 * Cloud messaging results to the game: the messaging token and received notifications.
 */
object UnityCallbacks {
    /**
     * This object shares its name with the top-level UnityBridge, so that one is called by its
     * full name.
     */
    object UnityBridge {
        /**
         * A failed token fetch sends success false with an empty token.
         */
        fun sendToken(success: Boolean, token: String = "") {
            com.milafen.plankton.internal.unity.UnityBridge.sendMessage(
                "OnTokenReceived",
                JSONObject().put("success", success).put("token", token).toString()
            )
        }

        /**
         * A null title or body is sent as an empty string, never as JSON null.
         */
        fun showNotification(title: String?, body: String?) {
            com.milafen.plankton.internal.unity.UnityBridge.sendMessage(
                "OnNotificationReceived",
                JSONObject().put("title", title ?: "").put("body", body ?: "").toString()
            )
        }
    }
}
