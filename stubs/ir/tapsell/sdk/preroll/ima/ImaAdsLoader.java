/*
 * Stand-in for the legacy Tapsell SDK's IMA ads loader (see ir.tapsell.sdk.preroll.TapsellPrerollAd):
 * a media3 ads loader that keeps the player it plays over; it plays no ad itself.
 */
package ir.tapsell.sdk.preroll.ima;

import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.io.IOException;
import java.util.List;

@UnstableApi
public class ImaAdsLoader implements AdsLoader {
    private final List<AdEvent.AdEventListener> eventListeners;
    private final List<AdErrorEvent.AdErrorListener> errorListeners;
    private Player player;

    public ImaAdsLoader(List<AdEvent.AdEventListener> eventListeners, List<AdErrorEvent.AdErrorListener> errorListeners) {
        this.eventListeners = eventListeners;
        this.errorListeners = errorListeners;
    }

    public Player getPlayer() {
        return player;
    }

    @Override public void setPlayer(Player player) { this.player = player; }
    @Override public void release() { player = null; }
    @Override public void setSupportedContentTypes(int... contentTypes) { }
    @Override public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                                androidx.media3.common.AdViewProvider adViewProvider, EventListener eventListener) { }
    @Override public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) { }
    @Override public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) { }
    @Override public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) { }
}
