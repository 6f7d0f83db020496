package co.fentenex.game.ad.base;

import android.app.Activity;

import co.fentenex.game.ad.callback.internal.AdRequestCallback;
import co.fentenex.game.ad.callback.internal.BannerRequestCallback;
import co.fentenex.game.ad.callback.internal.NativeBannerRequestCallback;
import co.fentenex.game.ad.callback.internal.ShowAdCallback;
import co.calnovik.game.core.model.ad.ProviderConfig;
import co.calnovik.game.core.model.ad.ZoneInfo;

/**
 * An ad network, loading and showing ads for the zones that the config gives it.
 */
public abstract class AdProvider {
    private ProviderConfig providerConfig;

    /**
     * Keeps the provider's current config.
     */
    protected void updateConfig(ProviderConfig providerConfig) {
        // For subclasses. AdLoader itself only calls initialize() and setConfig().
        this.providerConfig = providerConfig;
    }

    /**
     * AdLoader calls this once, while isInitialized() is false, and calls setConfig() from then
     * on.
     */
    public abstract void initialize(Activity activity, ProviderConfig providerConfig);

    public abstract void setConfig(ProviderConfig providerConfig);

    public abstract boolean isInitialized();

    /**
     * adType is null when AdLoader calls. Read the zone's options instead.
     */
    public abstract void loadAd(Activity activity, String adType, ZoneInfo zoneInfo, AdRequestCallback callback);

    public abstract void loadBanner(Activity activity, String adType, ZoneInfo zoneInfo, BannerRequestCallback callback);

    public abstract void loadNativeBanner(Activity activity, ZoneInfo zoneInfo, NativeBannerRequestCallback callback);

    /**
     * The ad given here is the one this provider loaded.
     */
    public abstract void showAd(Activity activity, Ad ad, ShowAdCallback callback);
}
