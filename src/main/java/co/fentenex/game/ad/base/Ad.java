package co.fentenex.game.ad.base;

import co.calnovik.game.core.model.ad.ZoneInfo;

/**
 * A loaded ad as its provider gets it back to show: the same ad as
 * {@link co.fentenex.game.ad.model.Ad}, which the game holds.
 */
public class Ad extends co.fentenex.game.ad.model.Ad {
    /**
     * The only concrete ad, and model.Ad.show() casts every ad to it.
     */
    public Ad(AdProvider provider, ZoneInfo zoneInfo, AdBanner adInfo) {
        super(provider, zoneInfo, adInfo);
    }
}
