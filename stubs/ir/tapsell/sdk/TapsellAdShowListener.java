/*
 * Stand-in for the legacy Tapsell SDK (see Tapsell): the events of a shown ad.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public abstract void onOpened();

    public abstract void onClosed();

    public abstract void onError(String message);

    /** The user tapped the ad; a listener that does not care needs not override it. */
    public void onAdClicked() {
    }

    /** A rewarded ad's end, in place of onClosed; completed is true when it was watched to the end. */
    public abstract void onRewarded(boolean completed);
}
