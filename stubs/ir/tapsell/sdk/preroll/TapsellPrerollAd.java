/*
 * Stand-in for the legacy Tapsell SDK (see ir.tapsell.sdk.Tapsell): a pre-roll ad played over the
 * app's media3 player. Building it makes its ads loader, which the listeners get on the main thread.
 */
package ir.tapsell.sdk.preroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

public class TapsellPrerollAd {
    private final ImaAdsLoader adsLoader;

    private TapsellPrerollAd(ImaAdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }

    public void destroy() {
        adsLoader.release();
    }

    public static class Builder {
        private final Context context;
        private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
        private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
        private final List<TapsellPrerollAdsLoaderListener> loaderListeners = new ArrayList<>();
        private String videoPath;
        private PlayerView player;
        private ViewGroup adContainer, companionContainer;

        public Builder(Context context) { this.context = context; }
        public Builder setVideoPath(String path) { videoPath = path; return this; }
        public Builder setVideoPlayer(PlayerView player) { this.player = player; return this; }
        public Builder setAdContainer(ViewGroup container) { adContainer = container; return this; }
        public Builder setCompanionContainer(ViewGroup container) { companionContainer = container; return this; }
        public Builder addEventListener(AdEvent.AdEventListener listener) { eventListeners.add(listener); return this; }
        public Builder addErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.add(listener); return this; }
        public Builder addAdsLoaderListener(TapsellPrerollAdsLoaderListener listener) { loaderListeners.add(listener); return this; }

        public TapsellPrerollAd build() {
            ImaAdsLoader loader = new ImaAdsLoader(eventListeners, errorListeners);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (TapsellPrerollAdsLoaderListener listener : loaderListeners)
                    listener.onAdsLoaderCreated(loader);
            });
            return new TapsellPrerollAd(loader);
        }
    }
}
