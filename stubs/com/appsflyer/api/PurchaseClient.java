/*
 * Stand-in for AppsFlyer's purchase connector (com.appsflyer:purchase-connector), which is not served
 * here: called members only. It only records that it observes the store's transactions.
 */
package com.appsflyer.api;

import android.content.Context;

public class PurchaseClient {
    private boolean observing;

    public static class Builder {
        public Builder(Context context, Store store) {
        }

        /**
         * Ignored here; the connector applies these options.
         */
        public Builder logSubscriptions(boolean log) {
            return this;
        }

        public Builder autoLogInApps(boolean log) {
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient();
        }
    }

    public void startObservingTransactions() {
        observing = true;
    }

    public boolean isObserving() {
        return observing;
    }
}
