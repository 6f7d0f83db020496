package co.fentenex.game.ad.provider.tapsell;

import co.fentenex.game.ad.model.AdBanner;

/**
 * A Tapsell ad: the id that Tapsell gave it on request.
 */
public class TapsellAd implements AdBanner {
    private final String adId;

    /**
     * The id that Tapsell gave at request, used later to show the ad.
     */
    public TapsellAd(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
