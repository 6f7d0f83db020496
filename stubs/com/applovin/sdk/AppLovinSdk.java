/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk), an ad network that is not rebuilt: one SDK per
 * process, which starts on request and reports its configuration on the main thread.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private boolean initialized;
    private boolean mediationDebuggerShown;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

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

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        initialized = true;
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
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
