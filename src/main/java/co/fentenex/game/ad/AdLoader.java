package co.fentenex.game.ad;

import android.app.Activity;

import co.fentenex.game.ad.base.Ad;
import co.fentenex.game.ad.base.AdProvider;
import co.fentenex.game.ad.callback.AbrRequestAdCallback;
import co.fentenex.game.ad.callback.internal.AdRequestCallback;
import co.fentenex.game.ad.callback.internal.BannerRequestCallback;
import co.fentenex.game.ad.model.AdBanner;
import co.fentenex.game.ad.provider.tapsell.TapsellAdProvider;
import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.model.ad.AdConfig;
import co.calnovik.game.core.model.ad.ProviderConfig;
import co.calnovik.game.core.model.ad.ZoneInfo;
import co.calnovik.game.core.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 * Loads the ads of a zone through the provider that the SDK config names for it.
 */
public class AdLoader {
    private static final String TAG = "AdLoader";
    /**
     * Provider name to provider, for each ad network whose SDK is present.
     */
    private static final Map<String, AdProvider> providers = new HashMap<>();

    /**
     * Creates the providers. Each is initialized with its config here if the config has come
     * already, else at its first load.
     */
    public static void init(Activity activity) {
        // Only if every class that Tapsell needs loads, so a game can ship without the Tapsell
        // SDK.
        if (isPresent(TapsellAdProvider.requiredClasses)) {
            // Calling init() again replaces the provider with a new uninitialized one.
            providers.put(TapsellAdProvider.providerName, new TapsellAdProvider());
        }
        for (String providerName : providers.keySet()) {
            // The result is dropped. A provider with no config yet stays uninitialized until a
            // later getProvider.
            getProvider(activity, getAdConfig(), providerName);
        }
    }

    public static void load(Activity activity, String zoneId, final AbrRequestAdCallback callback) {
        AdConfig adConfig = getAdConfig();
        final ZoneInfo zoneInfo = getZoneInfo(adConfig, zoneId);
        final AdProvider provider = zoneInfo == null ? null : getProvider(activity, adConfig, zoneInfo.getProvider());
        if (provider == null) {
            // 105 covers a missing ad config, zone, registered provider or provider config alike.
            callback.onError(105, "zone info not available");
            return;
        }
        // The ad type is not known here; the provider reads what it needs from the zone's options.
        provider.loadAd(activity, null, zoneInfo, new AdRequestCallback() {
            @Override
            public void onSuccess(AdBanner adInfo) {
                // The ad keeps the provider that loaded it, so it is shown through that same
                // provider.
                callback.onAdReady(new Ad(provider, zoneInfo, adInfo));
            }

            @Override
            public void onFailed(int errorCode) {
                callback.onError(errorCode, "ad not loaded");
            }
        });
    }

    public static void loadBanner(Activity activity, String zoneId, BannerRequestCallback callback) {
        AdConfig adConfig = getAdConfig();
        ZoneInfo zoneInfo = getZoneInfo(adConfig, zoneId);
        AdProvider provider = zoneInfo == null ? null : getProvider(activity, adConfig, zoneInfo.getProvider());
        if (provider == null) {
            callback.onError(105);
            return;
        }
        // The game's callback goes to the provider as it is, with no wrapping.
        provider.loadBanner(activity, null, zoneInfo, callback);
    }

    private static AdConfig getAdConfig() {
        // The config can be the empty one, and then this gives null.
        return FenteNex.getInstance().getComponents().getConfigManager().getConfig().getAdConfig();
    }

    private static ZoneInfo getZoneInfo(AdConfig adConfig, String zoneId) {
        return adConfig == null || adConfig.getZones() == null ? null : adConfig.getZones().get(zoneId);
    }

    /**
     * The named provider, initialized with its current config; null when the provider or its
     * config is missing.
     */
    private static AdProvider getProvider(Activity activity, AdConfig adConfig, String providerName) {
        AdProvider provider = providers.get(providerName);
        ProviderConfig providerConfig = adConfig == null || adConfig.getProviders() == null
                ? null : adConfig.getProviders().get(providerName);
        if (provider == null || providerConfig == null) {
            return null;
        }
        // The config is handed over on every lookup, so a config fetched later reaches a provider
        // initialized earlier.
        if (provider.isInitialized()) {
            provider.setConfig(providerConfig);
        } else {
            provider.initialize(activity, providerConfig);
        }
        return provider;
    }

    private static boolean isPresent(String[] classNames) {
        try {
            for (String className : classNames) {
                // Stops at the first class that is missing.
                Class.forName(className);
            }
            return true;
        } catch (ClassNotFoundException e) {
            LogUtil.log(TAG, "Provider SDK not present: " + e.getMessage());
            return false;
        }
    }
}
