/*
 * Stand-in for the GetApps store's install-referrer client (com.miui.referrer.api), which is not
 * served: told how the connection to the store's referrer service went (see GetAppsReferrerClient).
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
