/*
 * Stand-in for the legacy Tapsell SDK (see TapsellNativeVideoAdLoader): a loaded native video ad,
 * laid out in the app's template; its video starts when the ad is added to a view.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.tapsell.sdk.Tapsell;

public class TapsellNativeVideoAd {
    public final AdWrapper adWrapper = new AdWrapper();
    private final View root;
    private final String zoneId, adId;

    TapsellNativeVideoAd(Context context, String zoneId, String adId, int template, int titleId, int descriptionId,
                         int sponsoredId, int ctaId, int logoId, int videoId) {
        this.zoneId = zoneId;
        this.adId = adId;
        root = LayoutInflater.from(context).inflate(template, null, false);
        setText(titleId, "Tapsell video ad " + adId.substring(0, 8));
        setText(descriptionId, "A native video ad in zone " + zoneId);
        setText(sponsoredId, "Sponsored");
        setText(ctaId, "Watch");
    }

    private void setText(int id, String text) {
        View view = root.findViewById(id);
        if (view instanceof TextView)
            ((TextView) view).setText(text);
    }

    /** Shows the ad in the parent view and starts its video; an ad is shown once. */
    public void addToParentView(ViewGroup parent) {
        if (!Tapsell.takeAd(zoneId, adId))
            return;
        parent.addView(root);
        // No video plays in this stub: only this flag is set, and paused is never set.
        adWrapper.videoStarted = true;
    }

    /** The state of the ad's video. */
    public static class AdWrapper {
        boolean videoStarted;
        boolean paused;

        public boolean isVideoStarted() {
            return videoStarted;
        }

        public boolean isPaused() {
            return paused;
        }
    }
}
