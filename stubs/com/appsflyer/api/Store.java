/*
 * Stand-in for AppsFlyer's purchase connector (see com.appsflyer.api.PurchaseClient).
 */
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
