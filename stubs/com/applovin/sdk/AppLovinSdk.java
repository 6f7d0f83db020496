/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk), an ad network that is not rebuilt: one SDK per
 * process, which starts on request and reports its configuration on the main thread; it serves ads
 * (com.applovin.mediation.ads) once started. It mediates no other networks and has no debugger
 * screen.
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
    private volatile boolean initialized;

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

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSdkInitialized(configuration);
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public List<String> getAvailableMediatedNetworks() {
        return Collections.emptyList();
    }

    public void showMediationDebugger() {
    }
}
