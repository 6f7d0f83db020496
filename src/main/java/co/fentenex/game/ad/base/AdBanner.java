package co.fentenex.game.ad.base;

/**
 * What a provider keeps of an ad it loaded, to show it later.
 */
public interface AdBanner {
}
