package com.milafen.game;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.Tapsell;
import standin.FenteNexServer;
import standin.MyShopServer;
import standin.PlanktonServer;

/**
 * Starts the loopback stand-in servers once for all tests, with what the game's backends and ad
 * networks would hold for this app.
 */
public final class StandIns {
    public static final FenteNexServer fenteNex = new FenteNexServer();
    public static final MyShopServer myShop = new MyShopServer();
    public static final PlanktonServer plankton = new PlanktonServer();
    private static boolean started;

    public static final String FENTENEX_API_KEY = "game-api-key";
    public static final String FENTENEX_CONFIG = "{\"ad_config\":{"
            + "\"zone_mapping\":{"
            + "\"zone_id_mapping\":{\"Tapsell\":{\"level_end\":\"zone-interstitial\"}},"
            + "\"default_mapping\":{\"Tapsell\":{\"RewardedVideo\":\"zone-rewarded\"}}},"
            + "\"interval_map\":{\"zone-interstitial\":1},"
            + "\"zones\":{\"zone-interstitial\":{\"provider\":\"Tapsell\",\"provider_zone_id\":\"tapsell-interstitial\"},"
            + "\"zone-rewarded\":{\"provider\":\"Tapsell\",\"provider_zone_id\":\"tapsell-rewarded\",\"options\":{\"s-BackDisabled\":true}},"
            + "\"zone-banner\":{\"provider\":\"Tapsell\",\"provider_zone_id\":\"tapsell-banner\",\"options\":{\"size\":\"BANNER_320x50\"}}},"
            + "\"providers\":{\"Tapsell\":{\"key\":\"tapsell-app-key\"}}}}";

    public static synchronized void start() throws Exception {
        if (started)
            return;
        fenteNex.putConfig(FENTENEX_API_KEY, FENTENEX_CONFIG);
        Tapsell.rewardedZones.add("tapsell-rewarded");
        fenteNex.putProduct("coins_100", "{\"title\":\"100 coins\",\"price\":\"12000\"}");
        fenteNex.start(FenteNexServer.PORT);
        myShop.start(MyShopServer.PORT);
        plankton.start(PlanktonServer.PORT);
        started = true;
    }

    /** Waits for a condition that background work makes true. */
    public static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        if (!condition.getAsBoolean())
            throw new AssertionError("Timed out waiting for " + what);
    }

    /**
     * Waits for a condition that background work and the main thread's delayed tasks make true,
     * running the main looper one second of its clock at a time.
     */
    public static void awaitClock(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        await(what, () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    /** Makes the game's call, then waits for the next message to the game that starts with the prefix. */
    public static String awaitMessage(String prefix, Runnable call) throws InterruptedException {
        int from = UnityPlayer.messages.size();
        call.run();
        java.util.function.Supplier<String> next = () -> UnityPlayer.messages.subList(from, UnityPlayer.messages.size())
                .stream().filter(m -> m.startsWith(prefix)).findFirst().orElse(null);
        await(prefix, () -> next.get() != null);
        return next.get();
    }

    private StandIns() {
    }
}
