/*
 * Stand-in for the Vungle SDK (see VungleAds): its start.
 */
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
