/*
 * Stand-in for AppsFlyer's ad revenue module (com.appsflyer:adrevenue), which is not served here:
 * called members only. It keeps each ad revenue it is sent.
 */
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerAdRevenue {
    /** Each ad revenue logged, as "network mediation currency revenue params", oldest first. */
    public static final List<String> logged = new CopyOnWriteArrayList<>();
    private static AppsFlyerAdRevenue instance;

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue();
        }
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency, Double revenue, Map<String, String> params) {
        if (instance == null)
            return;
        logged.add(monetizationNetwork + " " + mediationNetwork + " " + currency + " " + revenue + " " + params);
    }
}
