package co.fentenex.game.ad.model.nativead;

/**
 * A loaded native banner ad.
 */
public class NativeBannerAd {
}
