/*
 * Stand-in for the legacy Tapsell SDK (see ir.tapsell.sdk.Tapsell): native video ads. A request
 * gets an ad, laid out in the app's template, on the main thread.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.Tapsell;

public class TapsellNativeVideoAdLoader {

    public static class Builder {
        private int template, ctaId, descriptionId, logoId, sponsoredId, titleId, videoId;
        private boolean muted;

        public Builder setContentViewTemplate(int template) { this.template = template; return this; }
        public Builder setMuteVideoBtnEnabled(boolean enabled) { return this; }
        public Builder setMuteVideo(boolean muted) { this.muted = muted; return this; }
        public Builder setFullscreenBtnEnabled(boolean enabled) { return this; }
        public Builder setAutoStartVideoOnScreenEnabled(boolean enabled) { return this; }
        public Builder setCTAButtonId(int id) { ctaId = id; return this; }
        public Builder setDescriptionId(int id) { descriptionId = id; return this; }
        public Builder setLogoId(int id) { logoId = id; return this; }
        public Builder setSponsoredId(int id) { sponsoredId = id; return this; }
        public Builder setTitleId(int id) { titleId = id; return this; }
        public Builder setVideoId(int id) { videoId = id; return this; }

        public void loadAd(Context context, String zoneId, TapsellNativeVideoAdLoadListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String error = Tapsell.requestError(zoneId);
                if (error != null)
                    listener.onError(error);
                else
                    listener.onRequestFilled(new TapsellNativeVideoAd(context, zoneId, Tapsell.newAd(zoneId), template,
                            titleId, descriptionId, sponsoredId, ctaId, logoId, videoId));
            });
        }
    }
}
