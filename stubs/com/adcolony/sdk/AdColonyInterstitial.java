/*
 * Stand-in for the AdColony SDK (see AdColony): a full-screen ad of a zone. Showing it opens it,
 * rewards the user in a rewarded zone, then closes it; an ad is shown once.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    /**
     * Opens, rewards and closes at once.
     */
    public boolean show() {
        if (shown)
            return false;
        shown = true;
        listener.onOpened(this);
        AdColony.reward(zoneId);
        listener.onClosed(this);
        return true;
    }
}
