/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: each incoming message with its
 * sender, data map and notification body, and each refreshed token.
 */
package com.milafen.plankton.cloudmessaging

import com.milafen.plankton.internal.helper.LogHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PlanktonFirebaseMessaging : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // notification is null for data-only messages, so the body part prints as null.
        LogHelper.logDebug(TAG, "Remote message from: ${remoteMessage.from}, Data: ${remoteMessage.data}, ${remoteMessage.notification?.body}", true)
    }

    override fun onNewToken(token: String) {
        LogHelper.logDebug(TAG, "Refreshed token: $token")
    }

    companion object {

        const val TAG = "PlanktonFirebaseMessaging"
    }
}
