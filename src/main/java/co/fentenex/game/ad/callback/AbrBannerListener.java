package co.fentenex.game.ad.callback;

import co.fentenex.game.ad.callback.internal.AdCallback;
import co.calnovik.game.core.AbrCallback;

/**
 * A callback interface for receiving events from a banner ad.
 */
public interface AbrBannerListener extends AdCallback, AbrCallback {
    /**
     * Called when a banner is loaded and ready to be shown.
     */
    void onRequestFilled();

    /**
     * Called when a banner failed to retrieve ad.
     */
    void onError(int errorCode);
}
