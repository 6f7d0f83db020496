/*
 * Stand-in for the AppLovin MAX SDK, an ad network that is not rebuilt here: called members only. A
 * load calls back loaded at once; a show calls displayed (and rewarded, for rewarded ads), then hidden.
 */
package com.applovin.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;
    private String mediationProvider;
    private boolean mediationDebuggerShown;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null)
            instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        initialized = true;
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public List<String> getAvailableMediatedNetworks() {
        return Collections.emptyList();
    }

    public void showMediationDebugger() {
        mediationDebuggerShown = true;
    }

    public boolean isMediationDebuggerShown() {
        return mediationDebuggerShown;
    }
}
