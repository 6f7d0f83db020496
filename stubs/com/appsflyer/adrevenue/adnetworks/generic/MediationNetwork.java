/*
 * Stand-in for AppsFlyer's ad revenue module (see com.appsflyer.adrevenue.AppsFlyerAdRevenue).
 */
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob, applovinmax
}
