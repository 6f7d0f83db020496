package com.milafen.plankton.ads;

import static com.milafen.plankton.BehindTheGate.awaitCoreStart;
import static com.milafen.plankton.BehindTheGate.call;
import static com.milafen.plankton.BehindTheGate.component;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;
import com.milafen.plankton.ads.providers.admob.AdMobRevenueListener;
import com.milafen.plankton.ads.providers.admob.interstitial.AdMobInterstitialAd;
import com.milafen.plankton.ads.providers.admob.rewarded.AdMobRewardedAd;
import com.milafen.plankton.ads.providers.tapsellplus.interstitial.InterstitialAd2;
import com.milafen.plankton.ads.providers.tapsellplus.rewarded.RewardedAd2;
import com.milafen.plankton.ads.types.AdInstance;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(AppRunner.class)
public class PlanktonAdTest {
    private PlanktonAd ads;

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    /** The game starts once the Plankton core has added its trackers (Tenjin connects on the resume). */
    @Before
    public void startTheGame() throws Exception {
        StandIns.online();
        awaitCoreStart();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ads = component().planktonAdProvider.get();
    }

    @After
    public void networksServeAgain() {
        MobileAds.loadError = null;
    }

    @Test
    public void showsAnInterstitialAndARewardedAdAndReportsThemAndTheirRevenue() throws Exception {
        MobileAds.paidValue = new AdValue(3, "USD", 2_500_000);
        MaxAd.paidRevenue = 0.8;
        call(ads, "initialize", "{\"interstitialProvider\":\"AdMob\",\"interstitialZoneId\":\"admob-interstitial\","
                + "\"rewardedProvider\":\"AppLovin\",\"rewardedZoneId\":\"max-rewarded\"}");
        StandIns.await("both ads loaded", () -> ready("interstitial") && ready("rewarded"));

        assertEquals("Plankton.SetAdState({\"shown\":true,\"rewarded\":true})", show("interstitial"));
        assertEquals("Plankton.SetAdState({\"shown\":true,\"rewarded\":true})", show("rewarded"));
        // Shown again before its reload: a failed show.
        assertEquals("Plankton.SetAdState({\"shown\":false,\"rewarded\":false})", show("rewarded"));
        StandIns.await("both ads reloaded", () -> ready("interstitial") && ready("rewarded"));

        TenjinSDK tenjin = component().tenjinAnalyticsProvider.get().instance;
        assertTrue(tenjin.sent.toString(), tenjin.sent.stream().anyMatch(s -> s.startsWith("eventAdImpressionAdMob") && s.contains("\"value_micros\":2500000")));
        assertTrue(tenjin.sent.toString(), tenjin.sent.stream().anyMatch(s -> s.startsWith("eventAdImpressionAppLovin") && s.contains("\"revenue\":0.8")));
    }

    /** A caller may show a full-screen ad from its loaded callback: the ad just loaded is shown. */
    @Test
    public void showsAFullScreenAdFromItsLoadedCallback() throws Exception {
        AdMobRevenueListener revenue = component().adMobRevenueListener();
        AdInstance[] fullScreen = {new AdMobInterstitialAd("admob-interstitial", revenue), new AdMobRewardedAd("admob-rewarded", revenue),
                new InterstitialAd2(StandIns.INTERSTITIAL_ZONE), new RewardedAd2(StandIns.REWARDED_ZONE)};
        for (AdInstance ad : fullScreen) {
            List<String> calls = new CopyOnWriteArrayList<>();
            ad.setConfig((AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(), new Class<?>[]{AdCallback.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                if (method.getName().equals("onAdLoaded"))
                    ad.show();
                return null;
            }));
            ad.load();
            StandIns.await(ad.getClass().getSimpleName() + " shown or failed", () -> calls.contains("onAdShowed") || calls.contains("onAdShowFailed"));
            assertTrue(calls.toString(), calls.contains("onAdShowed"));
        }
    }

    @Test
    public void aFailedLoadRetriesOnTheBackOff() throws Exception {
        MobileAds.loadError = new LoadAdError(3, "No fill", "");
        int from = UnityPlayer.messages.size();
        java.util.function.IntSupplier failures = () -> (int) UnityPlayer.messages.stream().skip(from)
                .filter(m -> m.contains("onAdFailedToLoad INTERSTITIAL")).count();
        call(ads, "initialize", "{\"interstitialProvider\":\"admob\",\"interstitialZoneId\":\"admob-interstitial\"}");
        StandIns.await("the first load", () -> failures.getAsInt() == 1);
        long[] delays = {1000, 2000, 5000, 10000, 10000};
        for (int i = 0; i < delays.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delays[i] - 1));
            assertEquals(i + 1, failures.getAsInt());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(i + 2, failures.getAsInt());
        }
        MobileAds.loadError = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertTrue(ready("interstitial"));
    }

    @Test
    public void showsAndHidesABanner() throws Exception {
        Activity game = UnityPlayer.currentActivity;
        call(ads, "initialize", "{\"bannerProvider\":\"TapsellPlus\",\"bannerZoneId\":\"" + StandIns.BANNER_ZONE + "\"}");
        StandIns.await("the banner's cycle", () -> ads.getReady().get());
        call(ads, "show", "banner", "");
        StandIns.await("the banner shown", () -> banner(game) != null && banner(game).getChildCount() == 1);
        call(ads, "hide", "banner");
        StandIns.await("the banner hidden", () -> banner(game) == null);
    }

    private static ViewGroup banner(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof BannerContainer)
                return (ViewGroup) content.getChildAt(i);
        return null;
    }

    private boolean ready(String type) {
        try {
            return (Boolean) call(ads, "isReady", type);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String show(String type) throws Exception {
        return StandIns.awaitMessage("Plankton.SetAdState", () -> {
            try {
                call(ads, "show", type, "level_end");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
