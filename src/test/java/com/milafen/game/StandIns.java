package com.milafen.game;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.Tapsell;
import standin.FenteNexServer;
import standin.MyShopServer;
import standin.PlanktonServer;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.FenteNexServer;
import standin.SentryServer;
import standin.TapsellServer;

/**
 * Starts the loopback stand-in servers once for all tests, with what the game's backends and ad
 * networks would hold for this app.
 */
public final class StandIns {
    public static final FenteNexServer fenteNex = new FenteNexServer();
    public static final MyShopServer myShop = new MyShopServer();
    public static final PlanktonServer plankton = new PlanktonServer();
    public static final TapsellServer tapsell = new TapsellServer();
    public static final SentryServer sentry = new SentryServer();
    /**
     * Guards start() so the servers start once however many test classes call it.
     */
    private static boolean started;

    public static final String FENTENEX_API_KEY = "game-api-key";
    /**
     * Worked path: placement level_end maps to zone-interstitial, whose provider zone is
     * tapsell-interstitial; a null placement for RewardedVideo maps to zone-rewarded.
     */
    public static final String FENTENEX_CONFIG = "{\"ad_config\":{"
            + "\"zone_mapping\":{"
            + "\"zone_id_mapping\":{\"Tapsell\":{\"level_end\":\"zone-interstitial\"}},"
            + "\"default_mapping\":{\"Tapsell\":{\"RewardedVideo\":\"zone-rewarded\"}}},"
            + "\"interval_map\":{\"zone-interstitial\":1},"
            + "\"zones\":{\"zone-interstitial\":{\"provider\":\"Tapsell\",\"provider_zone_id\":\"tapsell-interstitial\"},"
            + "\"zone-rewarded\":{\"provider\":\"Tapsell\",\"provider_zone_id\":\"tapsell-rewarded\",\"options\":{\"s-BackDisabled\":true}},"
            + "\"zone-banner\":{\"provider\":\"Tapsell\",\"provider_zone_id\":\"tapsell-banner\",\"options\":{\"size\":\"BANNER_320x50\"}}},"
            + "\"providers\":{\"Tapsell\":{\"key\":\"tapsell-app-key\"}}}}";

    public static final String TAPSELL_APP_ID = "3f1b2c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";
    public static final String TAPSELL_CONFIG = "{\"id\":\"game-config-1\",\"appStatus\":\"ACTIVE\","
            + "\"sentryDSN\":\"game-sentry-key\",\"sentryProjectNumber\":77}";

    /** The mediation zones of the game, each served by the legacy Tapsell network's zone of its kind. */
    public static final String REWARDED_ZONE = "6a0d3b1e-1f2a-4c3b-9d4e-000000000001";
    public static final String INTERSTITIAL_ZONE = "6a0d3b1e-1f2a-4c3b-9d4e-000000000002";
    public static final String BANNER_ZONE = "6a0d3b1e-1f2a-4c3b-9d4e-000000000003";
    public static final String NATIVE_ZONE = "6a0d3b1e-1f2a-4c3b-9d4e-000000000004";
    public static final String PRE_ROLL_ZONE = "6a0d3b1e-1f2a-4c3b-9d4e-000000000005";
    /** An interstitial zone whose waterfall asks AppLovin first, which the tests' default does not enable. */
    public static final String FALLBACK_ZONE = "6a0d3b1e-1f2a-4c3b-9d4e-000000000006";

    /** The ad networks enabled for the game: the legacy Tapsell network alone (the tests' default), or all seven. */
    public static final String LEGACY_NETWORK = "[{\"name\":\"Legacy\",\"appKey\":\"tapsell-app-key\",\"timeout\":10000}]";
    /**
     * Mintegral's entry alone also needs an appId.
     */
    public static final String ALL_NETWORKS = "[{\"name\":\"Legacy\",\"appKey\":\"tapsell-app-key\",\"timeout\":10000},"
            + "{\"name\":\"Applovin\",\"appKey\":\"applovin-sdk-key\",\"timeout\":10000},"
            + "{\"name\":\"Adcolony\",\"appKey\":\"adcolony-app-id\",\"timeout\":10000},"
            + "{\"name\":\"IronSource\",\"appKey\":\"ironsource-app-key\",\"timeout\":10000},"
            + "{\"name\":\"Liftoff\",\"appKey\":\"liftoff-app-id\",\"timeout\":10000},"
            + "{\"name\":\"Mintegral\",\"appKey\":\"mintegral-app-key\",\"appId\":\"mintegral-app-id\",\"timeout\":10000},"
            + "{\"name\":\"UnityAds\",\"appKey\":\"unity-game-id\",\"timeout\":10000}]";

    private static String legacy(String zoneId) {
        return "{\"adNetwork\":\"Legacy\",\"zoneId\":\"" + zoneId + "\",\"gapTime\":5000,\"timeout\":10000}";
    }

    public static synchronized void start() throws Exception {
        if (started)
            return;
        // Data is put before each server starts, so its first request finds it.
        fenteNex.putConfig(FENTENEX_API_KEY, FENTENEX_CONFIG);
        // Marks tapsell-rewarded, the legacy zone behind both rewarded zones, as rewarded.
        Tapsell.rewardedZones.add("tapsell-rewarded");
        fenteNex.putProduct("coins_100", "{\"title\":\"100 coins\",\"price\":\"12000\"}");
        fenteNex.start(FenteNexServer.PORT);
        myShop.start(MyShopServer.PORT);
        plankton.start(PlanktonServer.PORT);
        tapsell.putConfig(TAPSELL_APP_ID, TAPSELL_CONFIG);
        // The default for all tests; HostExample replaces it with ALL_NETWORKS.
        tapsell.putAdNetworks(TAPSELL_APP_ID, LEGACY_NETWORK);
        tapsell.putZone(TAPSELL_APP_ID, REWARDED_ZONE, "REWARDED", "[" + legacy("tapsell-rewarded") + "]");
        tapsell.putZone(TAPSELL_APP_ID, INTERSTITIAL_ZONE, "INTERSTITIAL", "[" + legacy("tapsell-interstitial") + "]");
        tapsell.putZone(TAPSELL_APP_ID, BANNER_ZONE, "BANNER", "[" + legacy("tapsell-banner") + "]");
        tapsell.putZone(TAPSELL_APP_ID, NATIVE_ZONE, "NATIVE",
                "[{\"adNetwork\":\"Legacy\",\"zoneId\":\"tapsell-native\",\"gapTime\":5000,\"timeout\":10000,\"nativeVideoOnly\":false}]");
        tapsell.putZone(TAPSELL_APP_ID, PRE_ROLL_ZONE, "PRE_ROLL", "[" + legacy("tapsell-preroll") + "]");
        // AppLovin first, with the legacy network behind it, for when AppLovin is not enabled.
        tapsell.putZone(TAPSELL_APP_ID, FALLBACK_ZONE, "INTERSTITIAL",
                "[{\"adNetwork\":\"Applovin\",\"zoneId\":\"applovin-interstitial\",\"gapTime\":5000,\"timeout\":10000},"
                        + legacy("tapsell-interstitial") + "]");
        tapsell.start(TapsellServer.PORT);
        sentry.start(SentryServer.PORT);
        // Set only after every server has started.
        started = true;
    }

    /**
     * Goes online, starts the game's activity and waits until the Tapsell mediation has started its
     * ad networks; gives the activity.
     */
    public static android.app.Activity startMediation() throws InterruptedException {
        online();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(com.unity3d.player.UnityPlayerActivity.class).setup().get();
        boolean[] ready = {false};
        // The listener sets the flag that the poll below waits on.
        ir.tapsell.mediation.Tapsell.setInitializationListener(() -> ready[0] = true);
        await("the ad networks", () -> ready[0]);
        return activity;
    }

    /**
     * The device is online: its default network is validated, which WorkManager's network
     * constraint asks for and which Robolectric's default network lacks.
     */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Robolectric's active network gains internet and validated capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Waits for a condition that background work makes true, running what it posts to the main
     * thread meanwhile (WorkManager starts its workers there).
     */
    public static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 polls 50 ms apart, about 10 s of sleep plus the main-thread work run between
        // them.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idles the main looper each round, since work posted there does not run while the
            // test thread waits.
            ShadowLooper.idleMainLooper();
        }
        // One more check after the last idle, so a condition made true by it still passes.
        if (!condition.getAsBoolean())
            throw new AssertionError("Timed out waiting for " + what);
    }

    /**
     * Waits for a condition that background work and the main thread's delayed tasks make true,
     * running the main looper one second of its clock at a time.
     */
    public static void awaitClock(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        await(what, () -> {
            // Each poll advances the looper's clock by one second, so 200 polls cover up to 200 s
            // of delayed tasks.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    /** Makes the game's call, then waits for the next message to the game that starts with the prefix. */
    public static String awaitMessage(String prefix, Runnable call) throws InterruptedException {
        // Only messages after this index count, so an older answer with the same prefix is never
        // returned.
        int from = UnityPlayer.messages.size();
        call.run();
        java.util.function.Supplier<String> next = () -> UnityPlayer.messages.stream().skip(from)
                .filter(m -> m.startsWith(prefix)).findFirst().orElse(null);
        await(prefix, () -> next.get() != null);
        // Returns the first matching message after the call, the same one the wait found.
        return next.get();
    }

    private StandIns() {
    }
}
