/*
 * Callback contract for native banner loads: one success event with the ad, one error event with a
 * code.
 */
package co.fentenex.game.ad.callback;

import co.fentenex.game.ad.callback.internal.AdCallback;
import co.fentenex.game.ad.model.nativead.NativeBannerAd;

public interface AbrNativeBannerListener extends AdCallback {
    void onSuccess(NativeBannerAd nativeBannerAd);

    void onError(int errorCode);
}
