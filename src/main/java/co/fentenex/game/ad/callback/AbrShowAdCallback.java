package co.fentenex.game.ad.callback;

import co.fentenex.game.ad.model.Ad;
import co.calnovik.game.core.AbrCallback;

/**
 * A callback interface for showing an interstitial or video reward ad.
 */
public interface AbrShowAdCallback extends AbrCallback {
    /**
     * Called when an ad is dismissed or closed by user.
     * @param  rewarded Whether this ad is either a completed reward ad or not.
     */
    void onAdClosed(boolean rewarded);

    /**
     * Called when an ad is opened and is being shown to the user.
     */
    void onAdOpened();

    /**
     * Called when an ad is failed to show.
     *
     * @param errorCode The error code.
     * @param message The error message.
     */
    void onError(int errorCode, String message);

    /**
     * Called when ad is a completed reward video.
     */
    void onReward(Ad ad, String provider);
}
