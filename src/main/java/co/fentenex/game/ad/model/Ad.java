package co.fentenex.game.ad.model;

import android.app.Activity;
import android.os.SystemClock;

import co.fentenex.game.ad.base.AdBanner;
import co.fentenex.game.ad.base.AdProvider;
import co.fentenex.game.ad.callback.AbrShowAdCallback;
import co.fentenex.game.ad.callback.internal.ShowAdCallback;
import co.calnovik.game.core.model.ad.ZoneInfo;

/**
 * A loaded interstitial or rewarded ad of one zone, shown through the provider that loaded it;
 * each one is a {@link co.fentenex.game.ad.base.Ad}.
 */
public abstract class Ad {
    /**
     * How long a loaded ad may wait to be shown.
     */
    private static final long LIFETIME_MS = 60 * 60 * 1000L;

    private final AdProvider provider;
    private final ZoneInfo zoneInfo;
    private final AdBanner adInfo;
    /**
     * elapsedRealtime counts through deep sleep and ignores wall-clock changes, so the age is real
     * time passed.
     */
    private final long loadedAt = SystemClock.elapsedRealtime();

    protected Ad(AdProvider provider, ZoneInfo zoneInfo, AdBanner adInfo) {
        this.provider = provider;
        this.zoneInfo = zoneInfo;
        this.adInfo = adInfo;
    }

    public ZoneInfo getZoneInfo() {
        return zoneInfo;
    }

    public AdBanner getAdInfo() {
        return adInfo;
    }

    /**
     * Strictly more than an hour, so an ad exactly an hour old still counts as fresh.
     */
    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > LIFETIME_MS;
    }

    /**
     * Shows the ad through its provider and hands the provider's events on to the game.
     */
    public void show(Activity activity, final AbrShowAdCallback callback) {
        // The cast holds only because every ad is built as a base.Ad.
        provider.showAd(activity, (co.fentenex.game.ad.base.Ad) this, new ShowAdCallback() {
            @Override
            public void onAdClosed(Ad ad, boolean rewarded) {
                // The game gets only the rewarded flag, not the ad.
                callback.onAdClosed(rewarded);
            }

            @Override
            public void onAdOpened() {
                callback.onAdOpened();
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.onError(errorCode, message);
            }

            @Override
            public void onReward(Ad ad, String provider) {
                callback.onReward(ad, provider);
            }
        });
    }
}
