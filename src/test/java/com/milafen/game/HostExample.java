package com.milafen.game;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import co.calnovik.game.core.FenteNex;
import ir.tapsell.di.CoreComponent;
import ir.tapsell.internal.TapsellInternals;
import ir.tapsell.session.Session;
import ir.tapsell.session.di.SessionComponent;
import kotlin.Unit;

/**
 * Starts the program as Android starts it (the manifest's Application, its init providers, then
 * the launcher activity) and plays the Unity game's part, printing what comes back.
 */
@RunWith(AppRunner.class)
public class HostExample {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    @Test
    public void run() throws Exception {
        StandIns.online();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("Game started: " + UnityPlayer.currentActivity.getClass().getName() + " " + (game == UnityPlayer.currentActivity));

        fenteNex();
        tapsellCore();
    }

    /** FenteNex: started by its init provider with the manifest's keys. */
    private void fenteNex() throws Exception {
        System.out.println("FenteNex initialized with API key " + FenteNex.getInstance().getApiKey());
        StandIns.await("the FenteNex config",
                () -> FenteNex.getInstance().getComponents().getConfigManager().getConfig().getAdConfig() != null);
        System.out.println("FenteNex config zones: "
                + FenteNex.getInstance().getComponents().getConfigManager().getConfig().getAdConfig().getZoneMapping().getDefaultMapping());
    }

    /**
     * Tapsell core: started by its init provider. Its config and user id come from the Tapsell
     * stand-in; the launcher's resume started a session; an SDK exception thrown on a thread of
     * the game reaches the Sentry stand-in.
     */
    private void tapsellCore() throws Exception {
        for (String name : new String[] {"Core", "Sentry", "Session", "Mediator"})
            System.out.println("Tapsell " + name + " pre-initialized: " + (TapsellInternals.INSTANCE.getComponentByName(name) != null));
        CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        boolean[] postInitialized = {false};
        core.coreLifecycle().waitForPostInit(() -> {
            postInitialized[0] = true;
            return Unit.INSTANCE;
        });
        StandIns.await("Tapsell post-initialization", () -> postInitialized[0]);
        System.out.println("Tapsell components post-initialized");

        StandIns.await("the Tapsell config", () -> !core.tapsellConfig().getString("id", "").isEmpty());
        System.out.println("Tapsell config " + core.tapsellConfig().getString("id", "")
                + ", Sentry project " + core.tapsellConfig().getInteger("sentryProjectNumber", 190));
        StandIns.await("the Tapsell user id", () -> core.userInfoHolder().getUserId() != null);
        System.out.println("Tapsell user id " + core.userInfoHolder().getUserId());

        Session session = TapsellInternals.INSTANCE.getComponent(SessionComponent.class).session();
        System.out.println("Tapsell session " + session.getSessionNumber() + ": " + session.getSessionId());

        int events = StandIns.sentry.events.size();
        Thread game = new Thread(() -> core.tapsellMoshi().fromJson(Integer.class, "null"), "game");
        game.start();
        game.join();
        StandIns.await("the Sentry report", () -> StandIns.sentry.events.stream().skip(events).anyMatch(e -> e.contains("Unable to deserialize")));
        String event = StandIns.sentry.events.stream().skip(events).filter(e -> e.contains("Unable to deserialize")).findFirst().get();
        System.out.println("Sentry event (project, JSON): " + event.substring(0, Math.min(150, event.length())) + "...");
    }
}
