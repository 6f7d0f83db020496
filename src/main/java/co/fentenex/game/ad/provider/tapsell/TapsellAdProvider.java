/*
 * Connects the Tapsell SDK to the app's AdProvider contract. initialize starts the SDK once with
 * the provider key. loadAd requests an ad for a zone and wraps the returned id in a TapsellAd.
 * showAd later plays that ad and relays open, close, reward and error events to a ShowAdCallback.
 * loadBanner builds a TapsellBannerView of the configured size and hands it over once the request
 * is filled. Zone options prefixed "r-" shape requests and those prefixed "s-" shape display.
 */
package co.fentenex.game.ad.provider.tapsell;

import android.app.Activity;

import co.fentenex.game.ad.base.Ad;
import co.fentenex.game.ad.base.AdBanner;
import co.fentenex.game.ad.base.AdProvider;
import co.fentenex.game.ad.callback.internal.AdRequestCallback;
import co.fentenex.game.ad.callback.internal.BannerRequestCallback;
import co.fentenex.game.ad.callback.internal.NativeBannerRequestCallback;
import co.fentenex.game.ad.callback.internal.ShowAdCallback;
import co.calnovik.game.core.AbrApplication;
import co.calnovik.game.core.model.ad.ProviderConfig;
import co.calnovik.game.core.model.ad.ZoneInfo;
import co.calnovik.game.core.util.LogUtil;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.models.b;

public class TapsellAdProvider extends AdProvider {
    public static final String[] requiredClasses = new String[]{
            "ir.tapsell.sdk.Tapsell",
            "ir.tapsell.sdk.TapsellAdRequestListener",
    };
    public static final String providerName = "Tapsell";
    private static final String logTag = "TapsellAdProvider";

    private boolean initialized = false;

    private TapsellAdRequestOptions buildRequestOptions(ZoneInfo zoneInfo) {
        // When the option is missing it defaults to 1; any value other than 1 or 2 keeps this
        // initial UNKNOWN constant.
        b cacheType = b.UNKNOWN;
        // option value 1 selects the cached type, 2 the streamed type
        int val = zoneInfo.getOptionInt("r-CacheType", 1);
        if (val == 1) {
            cacheType = TapsellAdRequestOptions.CACHE_TYPE_CACHED;
        } else if (val == 2) {
            cacheType = TapsellAdRequestOptions.CACHE_TYPE_STREAMED;
        }
        return new TapsellAdRequestOptions(cacheType);
    }

    private TapsellShowOptions buildShowOptions(ZoneInfo zoneInfo) {
        // Every show setting falls back to a default when the zone lacks the option: rotation mode
        // 2, the three flags false and the back-press dialog texts null.
        TapsellShowOptions showOptions = new TapsellShowOptions();
        showOptions.setRotationMode(zoneInfo.getOptionInt("s-RotationMode", 2));
        showOptions.setImmersiveMode(zoneInfo.getOptionBoolean("s-ImmersiveMode", false));
        showOptions.setBackDisabled(zoneInfo.getOptionBoolean("s-BackDisabled", false));
        showOptions.setShowDialog(zoneInfo.getOptionBoolean("s-ShowDialog", false));
        showOptions.setWarnBackPressedDialogMessage(zoneInfo.getOption("s-WarnBackPressedDialogMessage", null));
        showOptions.setWarnBackPressedDialogPositiveButtonText(zoneInfo.getOption("s-WarnBackPressedDialogPositiveButtonText", null));
        showOptions.setWarnBackPressedDialogNegativeButtonText(zoneInfo.getOption("s-WarnBackPressedDialogNegativeButtonText", null));
        return showOptions;
    }

    @Override
    public void showAd(Activity activity, final Ad ad, final ShowAdCallback callback) {
        AdBanner adInfo = ad.getAdInfo();
        // Only ads loaded by loadAd carry a TapsellAd; anything else fails with code 1 before the
        // SDK is called.
        if (!(adInfo instanceof TapsellAd)) {
            callback.onError(1, "bad ad info");
            return;
        }
        TapsellAd tapsellAd = (TapsellAd) adInfo;
        String adId = tapsellAd.getAdId();

        // A one-element array lets the anonymous listener flip the flag, so onAdClosed fires once
        // whether onClosed or onRewarded arrives first.
        final boolean[] closeReported = {false};
        Tapsell.showAd(activity, ad.getZoneInfo().getProviderZoneId(), adId, buildShowOptions(ad.getZoneInfo()),
                new TapsellAdShowListener() {
                    @Override
                    public void onOpened() {
                        callback.onAdOpened();
                    }

                    @Override
                    public void onClosed() {
                        if (!closeReported[0]) {
                            closeReported[0] = true;
                            // Reaching this first reports the close as not completed, and a later
                            // onRewarded cannot report a second close.
                            callback.onAdClosed(ad, false);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // SDK show errors use code 0, which tells them apart from the code 1
                        // bad-ad-info case above.
                        callback.onError(0, error);
                    }

                    @Override
                    public void onRewarded(boolean completed) {
                        // If onRewarded(true) comes first, the close is reported as completed and
                        // a later onClosed is ignored.
                        if (!closeReported[0]) {
                            closeReported[0] = true;
                            callback.onAdClosed(ad, completed);
                        }
                        // The reward depends only on completed, not on the close flag, so it is
                        // still delivered after an earlier onClosed.
                        if (completed) {
                            callback.onReward(ad, providerName);
                        }
                    }
                });
    }

    @Override
    public void initialize(Activity activity, ProviderConfig providerConfig) {
        // Holding the lock means concurrent calls start the SDK only once, while the config is
        // refreshed on every call, including after initialization.
        synchronized (this) {
            updateConfig(providerConfig);
            if (initialized)
                return;
            // The SDK is initialized with the application context rather than the passed activity.
            Tapsell.initialize(AbrApplication.getContext(), providerConfig.getKey());
            initialized = true;
        }
    }

    @Override
    public void loadNativeBanner(Activity activity, ZoneInfo zoneInfo, final NativeBannerRequestCallback callback) {

    }

    @Override
    public void loadAd(Activity activity, String adType, ZoneInfo zoneInfo, final AdRequestCallback callback) {
        Tapsell.requestAd(activity, zoneInfo.getProviderZoneId(), buildRequestOptions(zoneInfo),
                new TapsellAdRequestListener() {
                    @Override
                    public void onAdAvailable(String adId) {
                        // The ad id is all that is kept; showAd reads it back to play this ad.
                        TapsellAd tapsellAd = new TapsellAd(adId);
                        callback.onSuccess(tapsellAd);
                    }

                    @Override
                    public void onError(String message) {
                        LogUtil.log(logTag, "loading tapsell ad error: " + message);
                        // Only the code 0 reaches the caller; the SDK message goes to the log.
                        callback.onFailed(0);
                    }
                });
    }

    @Override
    public void loadBanner(Activity activity, final String adType, final ZoneInfo zoneInfo, final BannerRequestCallback callback) {
        // The size option must name a TapsellBannerType constant; an unknown name makes valueOf
        // throw, which falls back to 320x50.
        String sizeStr = zoneInfo.getOption("size", TapsellBannerType.BANNER_320x50.toString());
        TapsellBannerType type;
        try {
            type = TapsellBannerType.valueOf(sizeStr);
        } catch (Exception e) {
            type = TapsellBannerType.BANNER_320x50;
        }
        final TapsellBannerView tapsellBannerView = new TapsellBannerView(activity, type, zoneInfo.getProviderZoneId());
        tapsellBannerView.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {
                // The view is handed to the callback only after the SDK reports the request
                // filled.
                callback.onSuccess(tapsellBannerView);
            }

            @Override
            public void onNoNetwork() {
                LogUtil.log(logTag, "loading tapsell banner no network");
                callback.onNoNetwork();
            }

            @Override
            public void onNoAdAvailable() {
                LogUtil.log(logTag, "loading tapsell banner no ad available");
                callback.onNoAdAvailable();
            }

            @Override
            public void onError(String error) {
                LogUtil.log(logTag, "loading tapsell banner error: " + error + " zone id: " + zoneInfo.getProviderZoneId());
                // Banner errors reach the caller as code 0, with the message and zone id only in
                // the log.
                callback.onError(0);
            }

            @Override
            public void onHideBannerView() {
            }
        });
    }

    @Override
    public void setConfig(ProviderConfig providerConfig) {
        synchronized (this) {
            // Unlike initialize, a null config is ignored here instead of being passed to
            // updateConfig.
            if (providerConfig != null) {
                updateConfig(providerConfig);
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
