package com.milafen.game;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import co.calnovik.game.core.FenteNex;
import com.milafen.myshop.MyShop;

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
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("Game started: " + UnityPlayer.currentActivity.getClass().getName() + " " + (game == UnityPlayer.currentActivity));

        fenteNex();
        myShop();
    }

    /** FenteNex: started by its init provider with the manifest's keys. */
    private void fenteNex() throws Exception {
        System.out.println("FenteNex initialized with API key " + FenteNex.getInstance().getApiKey());
        StandIns.await("the FenteNex config",
                () -> FenteNex.getInstance().getComponents().getConfigManager().getConfig().getAdConfig() != null);
        System.out.println("FenteNex config zones: "
                + FenteNex.getInstance().getComponents().getConfigManager().getConfig().getAdConfig().getZoneMapping().getDefaultMapping());
    }

    /** MyShop: the game's shop. The player has bought nothing, so the consume is refused. */
    private void myShop() throws Exception {
        MyShop shop = new MyShop();
        System.out.println("MyShop init: " + StandIns.awaitMessage("MyShop.OnInitResult",
                () -> shop.init("game-id", "player-1")));
        System.out.println("MyShop purchases: " + StandIns.awaitMessage("MyShop.OnGetPurchasesResult",
                () -> shop.getPurchases("game-id", "player-1")));
        System.out.println("MyShop consume: " + StandIns.awaitMessage("MyShop.OnConsumeResult",
                () -> shop.consume("game-id", "player-1", "token-of-a-purchase")));
    }
}
