package co.fentenex.game.ad.callback;

import co.fentenex.game.ad.model.Ad;
import co.calnovik.game.core.AbrCallback;

/**
 * Reports a completed reward video together with the provider name that served it.
 */
public interface AbrRewardCallback extends AbrCallback {
    /**
     * Called when ad is a completed reward video.
     */

    void onRewardReady(Ad ad, String provider);
}
