/*
 * Stand-in for the legacy Tapsell SDK (see Tapsell): the answer to an ad request.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public abstract void onAdAvailable(String adId);

    public abstract void onError(String message);
}
