package co.fentenex.game.ad.callback.internal;

import co.fentenex.game.ad.AdCallbackBase;
import co.fentenex.game.ad.model.Ad;

/**
 * A callback interface for showing an interstitial or reward video ad.
 */
public interface ShowAdCallback extends AdCallbackBase {
    /**
     * Called when an ad is dismissed or closed by user.
     * @param  rewarded Whether this ad is either a completed reward ad or not.
     */
    void onAdClosed(Ad ad, boolean rewarded);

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
