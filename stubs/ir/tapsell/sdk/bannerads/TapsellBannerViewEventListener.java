/*
 * Stand-in for the legacy Tapsell SDK (see ir.tapsell.sdk.Tapsell): the events of a banner view.
 */
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onNoNetwork();

    void onNoAdAvailable();

    void onError(String message);

    void onHideBannerView();

    /** The user tapped the banner; a listener that does not care needs not implement it. */
    default void onAdClicked() {
    }
}
