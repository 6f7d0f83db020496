package co.fentenex.game.ad;

/**
 * @hide
 * Base of the callbacks through which a provider reports to the ad module.
 */
public interface AdCallbackBase {
}
