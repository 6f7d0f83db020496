/*
 * Receives FCM push messages and forwards each one's notification title and body to Unity for
 * display, while refreshed tokens are only logged and never sent to Unity.
 */
package com.milafen.plankton.cloudmessaging

import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityCallbacks.UnityBridge
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class PlanktonFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogHelper.logDebug(TAG, "Remote message from: ${remoteMessage.from}, Data: ${remoteMessage.data}, ${remoteMessage.notification?.body}", true)
        // For a data-only message without a notification payload, both title and body are passed
        // as null.
        UnityBridge.showNotification(remoteMessage.notification?.title, remoteMessage.notification?.body)
    }

    override fun onNewToken(token: String) {
        LogHelper.logDebug(TAG, "Refreshed token: $token")
    }

    companion object {
        const val TAG = "PlanktonFirebaseMessaging"
    }
}
