/*
 * Stand-in for the IronSource SDK (see com.ironsource.mediationsdk.IronSource): its start.
 */
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
