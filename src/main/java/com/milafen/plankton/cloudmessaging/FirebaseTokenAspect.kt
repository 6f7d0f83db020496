/*
 * Fetches the Firebase Cloud Messaging registration token and reports the outcome to Unity.
 * getToken starts the asynchronous request and attaches a TokenCompleteListener, which routes a
 * failed task to onTokenFailure and a successful one to onTokenReceived. Both paths end in
 * UnityBridge.sendToken, with success true only when a non-null token arrived.
 */
package com.milafen.plankton.cloudmessaging

import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityCallbacks.UnityBridge
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseTokenAspect @Inject constructor() {
    fun onTokenReceived(token: String?) {
        // A successful task can still carry a null result; that case is reported to Unity as a
        // failure with no token.
        token?.also {
            LogHelper.logDebug(TAG, "FCM token: $it")
            UnityBridge.sendToken(success = true, token = it)
        } ?: run {
            LogHelper.logWarning(TAG, "FCM token is null")
            UnityBridge.sendToken(success = false)
        }
    }

    fun onTokenFailure(exception: Exception?) {
        // The exception may be null, in which case the message logs as "null".
        LogHelper.logWarning(TAG, "Fetching FCM registration token failed: ${exception?.message}")
        UnityBridge.sendToken(success = false)
    }

    class TokenCompleteListener(val aspect: FirebaseTokenAspect) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            // The result is read only after the success check, since Task.getResult throws on a
            // failed task.
            if (!task.isSuccessful) {
                aspect.onTokenFailure(task.exception)
                return
            }

            aspect.onTokenReceived(task.result)
        }
    }

    /**
     * In this case, we are requesting FirebaseMessaging's token.
     * The annotations let the aspects skip the call when the security check
     * or the FirebaseMessaging dependency is not available.
     */
    @TrackedCall
    @UnityFallback(type = DependencyType.FirebaseMessaging)
    fun getToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this))
    }

    companion object {
        internal const val TAG: String = "PlanktonFirebaseMessaging"
    }
}
