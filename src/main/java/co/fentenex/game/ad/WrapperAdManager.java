/*
 * Keeps a single pool of loaded ads keyed by zone id, and decides which zone serves a provider's
 * request from the zone mapping in the ad config. A request goes through getAbrZoneId, which
 * records the provider/placement-to-zone match in localMapping. The show interval is then checked
 * against lastShowMap, and the ad is served from the pool or a new load starts. showAd finds the
 * zone again through localMapping, takes the ad out of the pool and starts background loads that
 * refill the provider's zones. ZoneCallbackWrapper puts each loaded ad into the pool, so the pool
 * is filled both by direct requests and by these refills.
 */
package co.fentenex.game.ad;

import android.app.Activity;
import android.util.Log;

import co.fentenex.game.ad.callback.AbrRequestAdCallback;
import co.fentenex.game.ad.callback.AbrShowAdCallback;
import co.fentenex.game.ad.model.Ad;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.analytics.event.AdEvent;
import co.calnovik.game.core.config.ConfigManager;
import co.calnovik.game.core.model.ad.AdConfig;
import co.calnovik.game.core.model.ad.ZoneMapping;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @hide
 */
public class WrapperAdManager {
    private static final String TAG = "WrapperAdManager";
    /**
     * Stays null until initialize has run, so getInstance returns null before that.
     */
    private static WrapperAdManager _instance;

    /**
     * Resolved once when the manager is built, so FenteNex must already be set up by then.
     */
    private ConfigManager configManager = FenteNex.getInstance().getComponents().getConfigManager();

    /**
     * Holds at most one loaded ad per zone id; a zone's entry is replaced by its next successful
     * load and removed when shown.
     */
    private Map<String, Ad> adPool = new HashMap<>();
    /**
     * Providers registered so far; the set keeps registerAdProvider from acting twice for one
     * name.
     */
    private Set<String> adProviders = new HashSet<>();
    /**
     * Maps "provider_placement" to the zone picked by getAbrZoneId; a null placement gives the key
     * "provider_null", which showAd builds the same way.
     */
    private Map<String, String> localMapping = new HashMap<>();
    /**
     * Time of the last show for each zone id, read by the interval checks.
     */
    private Map<String, Date> lastShowMap = new HashMap<>();

    public static WrapperAdManager getInstance() {
        return _instance;
    }

    public static void initialize(Activity activity) {
        // Only the first call initializes AdLoader and builds the manager; later calls, even with
        // another activity, do nothing.
        if (_instance == null) {
            AdLoader.init(activity);
            _instance = new WrapperAdManager();
        }
    }

    private WrapperAdManager() {
    }

    // The interval is given in minutes.
    private boolean checkInterval(Date lastShow, Long intervalMs) {
        if (lastShow == null) {
            return true;
        }

        if (intervalMs == null) {
            return true;
        }

        // For example, an interval of 5 becomes 300000 ms, so a zone shown 4 minutes ago (240000
        // ms) is refused and one shown 6 minutes ago is allowed.
        long diff = new Date().getTime() - lastShow.getTime();
        if (diff < intervalMs * 60 * 1000) {
            return false;
        }

        return true;
    }

    private String getAbrZoneIdFromDefaultMapping(
        String partnerName, String adFormatType, Map<String, Map<String, String>> defaultMapping
    ) {
        if (defaultMapping != null && defaultMapping.get(partnerName) != null) {
            return defaultMapping.get(partnerName).get(adFormatType);
        }

        return null;
    }

    private String getAbrZoneIdFromZoneIdMapping(
        String partnerName,
        String placement,
        Map<String, Map<String, String>> zoneIdMapping)
    {
        if (zoneIdMapping != null && zoneIdMapping.get(partnerName) != null) {
            return zoneIdMapping.get(partnerName).get(placement);
        }

        return null;
    }

    /**
     * Gathers every zone id mapped to the given provider in both the placement mapping and the
     * default mapping; the set drops zones that appear in both.
     */
    private Set<String> getAbrZoneIdsToRefreshPool(String ignoreProvider) {
        Set<String> zones = new HashSet<>();

        AdConfig adConfig = configManager.getConfig().getAdConfig();
        if (adConfig == null) {
            return Collections.emptySet();
        }

        ZoneMapping zoneMapping = adConfig.getZoneMapping();
        if (zoneMapping == null) {
            return Collections.emptySet();
        }

        // Get zone list from zone_id_mapping.
        if (zoneMapping.getZoneIdMapping() != null && zoneMapping.getZoneIdMapping().get(ignoreProvider) != null) {
            Map<String, String> mapping = zoneMapping.getZoneIdMapping().get(ignoreProvider);
            zones.addAll(mapping.values());
        }

        // Get zone list from default_mapping.
        if (zoneMapping.getDefaultMapping() != null && zoneMapping.getDefaultMapping().get(ignoreProvider) != null) {
            Map<String, String> defaultAdUnitIds = zoneMapping.getDefaultMapping().get(ignoreProvider);
            zones.addAll(defaultAdUnitIds.values());
        }

        return zones;
    }

    private void refreshAdPool(Activity activity, Collection<String> abrZoneList) {
        if (abrZoneList == null) {
            return;
        }

        for (String abrZoneId : abrZoneList) {
            // Only zones with no pooled ad or an expired one are loaded again, so a fresh ad in
            // the pool is never replaced here.
            if (adPool.get(abrZoneId) == null || adPool.get(abrZoneId).isExpired()) {
                // A null caller callback means the result only fills the pool and nobody is
                // notified.
                AdLoader.load(activity, abrZoneId, new ZoneCallbackWrapper(abrZoneId, null));
            }
        }
    }

    private void refreshProviderAdPool(Activity activity, String ignoreProvider) {
        Collection<String> listAbrZone = getAbrZoneIdsToRefreshPool(ignoreProvider);
        refreshAdPool(activity, listAbrZone);
    }

    public String getAbrZoneId(String providerName, String placement, String adFormatType) {
        AdConfig adConfig = configManager.getConfig().getAdConfig();
        if (adConfig == null) { return null; }

        ZoneMapping zoneMapping = adConfig.getZoneMapping();
        if (zoneMapping == null) { return null; }

        String result;

        // With no placement, only the default mapping for the ad format can be used.
        if (placement == null) { // no placement can be used
            result = getAbrZoneIdFromDefaultMapping(providerName, adFormatType, zoneMapping.getDefaultMapping());

            // Set local mapping.
            if (result != null) {
                localMapping.put(providerName + "_" + placement, result);
            }

            return result;
        }

        // The placement-specific zone wins; the default mapping for the format is the fallback
        // when the placement has no entry.
        result = getAbrZoneIdFromZoneIdMapping(providerName, placement, zoneMapping.getZoneIdMapping());

        // Set local mapping.
        if (result != null) {
            localMapping.put(providerName + "_" + placement, result);
            return result;
        } else {
            result = getAbrZoneIdFromDefaultMapping(providerName, adFormatType, zoneMapping.getDefaultMapping());

            // Set local mapping.
            if (result != null) {
                localMapping.put(providerName + "_" + placement, result);
            }

            return result;
        }
    }

    public boolean isZoneAvailable(Activity activity, String providerName, String placement, String adFormatType) {
        // Resolving the zone here also updates localMapping, which showAd relies on later.
        String abrZoneId = getAbrZoneId(providerName, placement, adFormatType);
        // The ad config may not have come yet: then no zone is available.
        AdConfig adConfig = configManager.getConfig().getAdConfig();
        Map<String, Long> intervalMap = adConfig == null ? null : adConfig.getIntervalMap();

        // Check interval.
        if (intervalMap != null) {
            Long interval = intervalMap.get(abrZoneId);
            boolean intervalOk = checkInterval(lastShowMap.get(abrZoneId), interval);
            if (!intervalOk) {
                return false;
            }
        }

        Ad ad = adPool.get(abrZoneId);
        if (ad != null && !ad.isExpired()) {
            return true;
        }

        // Zone not in ad pool or ad has been expired, request in pool refresh.
        refreshProviderAdPool(activity, providerName);
        return false;
    }

    public void registerAdProvider(Activity activity, String providerName, boolean fillAd) {
        // Set.add returns false for a provider already registered, so repeat calls return here
        // whatever fillAd is.
        boolean isAdded = adProviders.add(providerName);
        if (!isAdded) { return; }

        Log.d(TAG, "registerAdProvider: " + providerName);

        if (!fillAd) {
            return;
        }

        // Request zones for providerName.
        refreshProviderAdPool(activity, providerName);
    }

    public void requestAd(Activity activity, String providerName, String placement, String adFormatType, AbrRequestAdCallback callback) {
        // The load event is tracked before the zone is resolved, so it is recorded even when the
        // request then fails.
        FenteNex.getInstance().getEventTracker().track(new AdEvent("abr_load_ad", adFormatType, placement, providerName));

        String abrZoneId = getAbrZoneId(providerName, placement, adFormatType);
        if (abrZoneId == null) {
            callback.onError(105, "zone mapping not available");
            return;
        }
        // The interval here is checked against the same lastShowMap entry that showAd writes, so a
        // zone shown too recently reports no ad instead of loading.
        Map<String, Long> intervalMap = configManager.getConfig().getAdConfig().getIntervalMap();
        // Check interval.
        if (intervalMap != null) {
            Long interval = intervalMap.get(abrZoneId);
            boolean intervalOk = checkInterval(lastShowMap.get(abrZoneId), interval);
            if (!intervalOk) {
                callback.onNoAdAvailable();
                return;
            }
        }
        // A pooled ad is returned only while it has not expired; otherwise a new load starts.
        if (adPool.get(abrZoneId) != null && !adPool.get(abrZoneId).isExpired()) { // Already in ad pool
            callback.onAdReady(adPool.get(abrZoneId));
            return;
        }

        // The wrapper pools the loaded ad and then passes the result on to the caller's callback.
        AdLoader.load(activity, abrZoneId, new ZoneCallbackWrapper(abrZoneId, callback));
    }

    public void showAd(Activity activity, String providerName, String placement, AbrShowAdCallback callback) {
        // Looks up the zone chosen by the earlier request for this provider and placement; without
        // that request a placement has no entry.
        String abrZoneId = localMapping.get(providerName + "_" + placement);
        if (abrZoneId == null) {
            if (placement != null) {
                callback.onError(105, "zone mapping not available");
                return;
            }
            // With no placement and no earlier match, the default mapping for rewarded video is
            // used.
            abrZoneId = getAbrZoneId(providerName, null, "RewardedVideo");
        }

        // The show time is recorded before the pool lookup, so even an attempt that ends in error
        // restarts the interval for this zone.
        lastShowMap.put(abrZoneId, new Date());

        Ad ad = adPool.get(abrZoneId);
        if (ad == null || activity == null) {
            callback.onError(103, "No ad ready!");
        } else {
            // The ad leaves the pool before it is shown, so later requests cannot be handed the
            // same ad; the refill below loads the zone again.
            adPool.remove(abrZoneId);
            ad.show(activity, callback);
            refreshProviderAdPool(activity, providerName);
        }
    }

    /**
     * Wraps a load callback for one zone so that every successful load lands in the pool, whether
     * it came from a caller's request or a background refill.
     */
    private class ZoneCallbackWrapper implements AbrRequestAdCallback {
        private String zoneId;
        private AbrRequestAdCallback callback;

        ZoneCallbackWrapper(String zoneId, AbrRequestAdCallback callback) {
            this.zoneId = zoneId;
            this.callback = callback;
        }

        @Override
        public void onAdReady(Ad ad) {
            Log.d(TAG, String.format("onAdReady: (zoneId: %s)", zoneId));
            // The ad is pooled before the caller is told, so it is already in the pool when the
            // callback runs.
            adPool.put(zoneId, ad);

            // The callback is null for background refills, so each event is only logged then.
            if (callback != null) {
                callback.onAdReady(ad);
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            Log.e(TAG, String.format("Failed to load zoneId: %s (code: %d, message: %s)", zoneId, errorCode, errorMessage));

            if (callback != null) {
                this.callback.onError(errorCode, errorMessage);
            }
        }

        @Override
        public void onNoAdAvailable() {
            Log.e(TAG, "No ad available for zoneId: " + zoneId);

            if (callback != null) {
                callback.onNoAdAvailable();
            }
        }

        @Override
        public void onNoNetwork() {
            if (callback != null) {
                callback.onNoNetwork();
            }
        }
    }
}
