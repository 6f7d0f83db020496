/*
 * Native banner load callback that delivers the loaded ad or an error code.
 */
package co.fentenex.game.ad.callback.internal;

import co.fentenex.game.ad.model.nativead.NativeBannerAd;

public interface NativeBannerRequestCallback extends AdCallback {
    void onSuccess(NativeBannerAd ad);

    void onError(int errorCode);
}
