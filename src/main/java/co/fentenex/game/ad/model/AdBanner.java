package co.fentenex.game.ad.model;

/**
 * A loaded ad's provider data, as a provider hands it on: the same as
 * {@link co.fentenex.game.ad.base.AdBanner}.
 */
public interface AdBanner extends co.fentenex.game.ad.base.AdBanner {
}
