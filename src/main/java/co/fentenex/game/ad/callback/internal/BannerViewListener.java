/*
 * Banner view callback that delivers the filled view or an error code.
 */
package co.fentenex.game.ad.callback.internal;

import android.view.View;

public interface BannerViewListener extends AdCallback {
    void onRequestFilled(View adView);

    void onError(int errorCode);
}
