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
    private static volatile Boolean gdprConsent;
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
        listener.onAdAvailable(newAd(zoneId));
    }

    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        if (!takeAd(zoneId, adId)) {
            listener.onError("No ad " + adId + " in zone " + zoneId);
            return;
        }
        listener.onOpened();
        if (rewardedZones.contains(zoneId))
            listener.onRewarded(true);
        else
            listener.onClosed();
    }

    /** A new ad's VAST tag in the zone, or null when the zone's requests get no ad. */
    public static String getVastTag(String zoneId) {
        if (requestError(zoneId) != null)
            return null;
        String adId = newAd(zoneId);
        return "tapsell-vast:" + zoneId + "/" + adId;
    }

    /** Records a new ad in the zone, not shown yet, and gives its id. */
    public static String newAd(String zoneId) {
        String adId = UUID.randomUUID().toString();
        ads.put(adId, zoneId);
        return adId;
    }

    /** Takes the ad out of those not shown yet; false when it is not an ad of this zone. */
    public static boolean takeAd(String zoneId, String adId) {
        return zoneId.equals(ads.remove(adId));
    }

    public static void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    /** Null until consent is given. */
    public static Boolean getGDPRConsent() {
        return gdprConsent;
    }

    /** The error that a request (or a banner) for this zone gets, or null when it gets an ad. */
    public static String requestError(String zoneId) {
        return appKey == null ? "Tapsell is not initialized" : requestErrors.get(zoneId);
    }
}
