package co.fentenex.game.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.calnovik.game.core.FenteNex;
import co.fentenex.game.ad.callback.AbrRequestAdCallback;
import co.fentenex.game.ad.callback.AbrShowAdCallback;
import co.fentenex.game.ad.callback.internal.BannerRequestCallback;
import co.fentenex.game.ad.model.Ad;
import ir.tapsell.sdk.Tapsell;

@RunWith(AppRunner.class)
public class FenteNexAdsTest {
    private Activity activity;
    private WrapperAdManager ads;
    private final Recorder recorder = new Recorder();

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    /** Each test starts the program with a new ad manager (the manager is a process singleton). */
    @Before
    public void start() throws Exception {
        // Clearing first drops a manager left by an earlier test class. Setting up the activity
        // then starts a new one.
        dropManager();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // This is the manager the activity just started.
        ads = WrapperAdManager.getInstance();
        // Zone lookups need the ad config, which arrives in the background.
        StandIns.await("the FenteNex config",
                () -> FenteNex.getInstance().getComponents().getConfigManager().getConfig().getAdConfig() != null);
    }

    @After
    public void dropManager() throws Exception {
        // The singleton is reached by its field name. Renaming "_instance" breaks every test here.
        Field instance = WrapperAdManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void firstActivityStartsManagerAndRegisteredProviderFillsPool() {
        assertNotNull(ads);
        ads.registerAdProvider(activity, "Tapsell", true);
        // Registering with true fills the pool, both for a named zone and for the default (null)
        // zone.
        assertTrue(ads.isZoneAvailable(activity, "Tapsell", "level_end", "Interstitial"));
        assertTrue(ads.isZoneAvailable(activity, "Tapsell", null, "RewardedVideo"));
    }

    @Test
    public void rewardedAdIsLoadedTrackedShownAndReplaced() throws Exception {
        ads.requestAd(activity, "Tapsell", "daily_gift", "RewardedVideo", recorder);
        ads.showAd(activity, "Tapsell", "daily_gift", recorder);
        // The reward is reported after the close, and the close carries rewarded=true.
        assertEquals(Arrays.asList("ready", "opened", "closed true", "reward Tapsell"), recorder.events);
        // After a show, the zone is available again because a replacement was loaded.
        assertTrue(ads.isZoneAvailable(activity, "Tapsell", "daily_gift", "RewardedVideo"));
        StandIns.await("the abr_load_ad event", () -> StandIns.fenteNex.events.stream()
                .anyMatch(e -> e.contains("abr_load_ad") && e.contains("daily_gift")));
    }

    @Test
    public void shownZoneIsHeldBackForItsInterval() {
        ads.requestAd(activity, "Tapsell", "level_end", "Interstitial", recorder);
        ads.showAd(activity, "Tapsell", "level_end", recorder);
        ads.requestAd(activity, "Tapsell", "level_end", "Interstitial", recorder);
        // An interstitial shown once is answered "no ad" when requested again within its interval.
        assertEquals(Arrays.asList("ready", "opened", "closed false", "no ad"), recorder.events);
        assertFalse(ads.isZoneAvailable(activity, "Tapsell", "level_end", "Interstitial"));
    }

    @Test
    public void expiredAdIsNotAvailableAndIsReplaced() {
        ads.registerAdProvider(activity, "Tapsell", true);
        // The test relies on 61 minutes being past a pooled ad's lifetime.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        // The first check finds the ad expired and drops it; the second finds the replacement.
        assertFalse(ads.isZoneAvailable(activity, "Tapsell", null, "RewardedVideo"));
        assertTrue(ads.isZoneAvailable(activity, "Tapsell", null, "RewardedVideo"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        ads.requestAd(activity, "Tapsell", null, "RewardedVideo", recorder);
        // After another expiry, a request hands out a fresh ad ("ready"), never the expired one
        // ("expired").
        assertEquals(Arrays.asList("ready"), recorder.events);
    }

    @Test
    public void unmappedZoneLoadErrorAndMissingAdEndInErrors() {
        ads.requestAd(activity, "Tapsell", "shop", "Banner", recorder);
        ads.showAd(activity, "Tapsell", "shop", recorder);
        Tapsell.requestErrors.put("tapsell-interstitial", "No ad available");
        try {
            ads.requestAd(activity, "Tapsell", "level_end", "Interstitial", recorder);
            assertFalse(ads.isZoneAvailable(activity, "Tapsell", "level_end", "Interstitial"));
        } finally {
            Tapsell.requestErrors.clear();
        }
        ads.showAd(activity, "Tapsell", "level_end", recorder);
        // 105 for an unmapped zone on both request and show, 0 for a load error, and 103 for
        // showing a zone with nothing loaded.
        assertEquals(Arrays.asList("error 105", "error 105", "error 0", "error 103"), recorder.events);
    }

    @Test
    public void bannerLoadsThroughItsProvider() {
        AdLoader.loadBanner(activity, "zone-banner", recorder);
        // The banner callback is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("banner TapsellBannerView"), recorder.events);
    }

    private static class Recorder implements AbrRequestAdCallback, AbrShowAdCallback, BannerRequestCallback {
        final List<String> events = new ArrayList<>();

        /**
         * Recording "expired" makes an expired ad handed out show up in the events.
         */
        @Override public void onAdReady(Ad ad) { events.add(ad.isExpired() ? "expired" : "ready"); }
        @Override public void onError(int errorCode, String message) { events.add("error " + errorCode); }
        @Override public void onNoAdAvailable() { events.add("no ad"); }
        @Override public void onNoNetwork() { events.add("no network"); }
        @Override public void onAdOpened() { events.add("opened"); }
        @Override public void onAdClosed(boolean rewarded) { events.add("closed " + rewarded); }
        @Override public void onReward(Ad ad, String provider) { events.add("reward " + provider); }
        @Override public void onSuccess(View adView) { events.add("banner " + adView.getClass().getSimpleName()); }
        @Override public void onError(int errorCode) { events.add("error " + errorCode); }
    }
}
