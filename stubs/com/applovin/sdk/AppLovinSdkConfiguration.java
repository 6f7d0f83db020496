/*
 * Stand-in for the AppLovin SDK (see AppLovinSdk): the configuration a started SDK reports.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public final String mediationProvider;

    AppLovinSdkConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{mediationProvider=" + mediationProvider + "}";
    }
}
