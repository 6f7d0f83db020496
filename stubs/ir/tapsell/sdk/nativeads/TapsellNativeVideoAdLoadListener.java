/*
 * Stand-in for the legacy Tapsell SDK (see TapsellNativeVideoAdLoader): the answer to a native
 * video ad request.
 */
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdLoadListener {
    void onRequestFilled(TapsellNativeVideoAd ad);

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);
}
