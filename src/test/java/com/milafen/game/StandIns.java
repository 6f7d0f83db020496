package com.milafen.game;

import standin.FenteNexServer;

/**
 * Starts the loopback stand-in servers once for all tests, with what the game's backends would
 * hold for this app.
 */
public final class StandIns {
    public static final FenteNexServer fenteNex = new FenteNexServer();
    private static boolean started;

    public static final String FENTENEX_API_KEY = "game-api-key";
    public static final String FENTENEX_CONFIG = "{\"ad_config\":{"
            + "\"zone_mapping\":{"
            + "\"zone_id_mapping\":{\"Tapsell\":{\"level_end\":\"zone-interstitial\"}},"
            + "\"default_mapping\":{\"Tapsell\":{\"RewardedVideo\":\"zone-rewarded\"}}},"
            + "\"interval_map\":{\"zone-interstitial\":1}}}";

    public static synchronized void start() throws Exception {
        if (started)
            return;
        fenteNex.putConfig(FENTENEX_API_KEY, FENTENEX_CONFIG);
        fenteNex.putProduct("coins_100", "{\"title\":\"100 coins\",\"price\":\"12000\"}");
        fenteNex.start(FenteNexServer.PORT);
        started = true;
    }

    /** Waits for a condition that background work makes true. */
    public static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        if (!condition.getAsBoolean())
            throw new AssertionError("Timed out waiting for " + what);
    }

    private StandIns() {
    }
}
