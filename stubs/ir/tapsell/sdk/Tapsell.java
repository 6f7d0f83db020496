/*
 * Stand-in for the legacy Tapsell ad SDK (ir.tapsell.sdk), an ad network that is not rebuilt. An
 * initialized app gets a new ad id for each request; showing that ad opens it, then rewards it in a
 * rewarded zone or closes it in any other.
 */
package ir.tapsell.sdk;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Tapsell {
    /** The zones set up as rewarded on the network's side. */
    public static final Set<String> rewardedZones = ConcurrentHashMap.newKeySet();
    /** Set by a test's own call: zone id to the error its requests get instead of an ad. */
    public static final Map<String, String> requestErrors = new ConcurrentHashMap<>();

    private static volatile String appKey;
    /** Each ad given and not shown yet: ad id to zone id. */
    private static final Map<String, String> ads = new ConcurrentHashMap<>();

    public static void initialize(Context context, String appKey) {
        Tapsell.appKey = appKey;
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        String error = requestError(zoneId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        String adId = UUID.randomUUID().toString();
        ads.put(adId, zoneId);
        listener.onAdAvailable(adId);
    }

    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        if (!zoneId.equals(ads.remove(adId))) {
            listener.onError("No ad " + adId + " in zone " + zoneId);
            return;
        }
        listener.onOpened();
        if (rewardedZones.contains(zoneId))
            listener.onRewarded(true);
        else
            listener.onClosed();
    }

    /** The error that a request (or a banner) for this zone gets, or null when it gets an ad. */
    public static String requestError(String zoneId) {
        return appKey == null ? "Tapsell is not initialized" : requestErrors.get(zoneId);
    }
}
