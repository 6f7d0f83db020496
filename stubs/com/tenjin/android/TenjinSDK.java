/*
 * Stand-in for the Tenjin SDK, an attribution/analytics service that is not served here: called
 * members only. It keeps what it is sent (transactions and ad impressions, in order).
 */
package com.tenjin.android;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TenjinSDK {
    private static TenjinSDK instance;
    /** Each call made, as "name: arguments", oldest first. */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    private final String apiKey;
    private boolean connected;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null)
            instance = new TenjinSDK(apiKey);
        return instance;
    }

    public boolean optInOutUsingCMP() {
        sent.add("optInOutUsingCMP");
        return true;
    }

    public void connect() {
        connected = true;
        sent.add("connect: " + apiKey);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The purchase data and signature are dropped here, not sent for receipt validation as Tenjin
     * does.
     */
    public void transaction(String productId, String currencyCode, int quantity, double unitPrice, String purchaseData, String dataSignature) {
        sent.add("transaction: " + productId + " " + currencyCode + " " + quantity + " " + unitPrice);
    }

    public void eventAdImpressionAppLovin(String json) {
        sent.add("eventAdImpressionAppLovin: " + json);
    }

    public void eventAdImpressionAdMob(String json) {
        sent.add("eventAdImpressionAdMob: " + json);
    }
}
