/*
 * Stand-in for Firebase Cloud Messaging, a push service that is not rebuilt here: called members
 * only. The token is made once per install; pushes reach the app's FirebaseMessagingService through a
 * test's own call to its onMessageReceived/onNewToken.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * New in each process here; FCM keeps the token across restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
