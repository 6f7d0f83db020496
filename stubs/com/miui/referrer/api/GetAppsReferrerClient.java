/*
 * Stand-in for the GetApps store's install-referrer client (com.miui.referrer.api), which is not
 * served; the AppsFlyer SDK looks it up. Called members only. The GetApps store is not on this
 * device, so a connection reports that the referrer service is unavailable.
 */
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    /** The response code of a setup that finds no referrer service. */
    private static final int SERVICE_UNAVAILABLE = 1;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    /**
     * Nothing to end, since no connection is ever made.
     */
    public void endConnection() {
    }
}
