/*
 * Stand-in for the legacy Tapsell SDK (see ir.tapsell.sdk.Tapsell): a banner view, which requests
 * its ad when made and reports the answer on the main thread.
 */
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ir.tapsell.sdk.Tapsell;

public class TapsellBannerView extends View {
    private final String zoneId;
    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
        this.zoneId = zoneId;
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    private void answer() {
        if (listener == null)
            return;
        String error = Tapsell.requestError(zoneId);
        if (error == null)
            listener.onRequestFilled();
        else
            listener.onError(error);
    }
}
