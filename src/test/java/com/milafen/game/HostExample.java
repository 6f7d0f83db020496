package com.milafen.game;

import static co.fentenex.game.BillingKit.awaitMain;
import static co.fentenex.game.BillingKit.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import co.calnovik.game.core.FenteNex;
import com.milafen.myshop.MyShop;
import co.fentenex.game.ad.WrapperAdManager;
import co.fentenex.game.ad.callback.AbrRequestAdCallback;
import co.fentenex.game.ad.callback.AbrShowAdCallback;
import co.fentenex.game.ad.model.Ad;
import co.fentenex.game.BillingKit;
import co.fentenex.game.directiab.activity.LoginActivity;
import co.fentenex.game.directiab.activity.PurchaseActivity;
import co.fentenex.game.iab.core.InAppBillingService;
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
        myShop();
        fenteNexAds();
        fenteNexBilling();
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

    /** FenteNex ads: the ad manager started with the first activity; the Tapsell provider. */
    private void fenteNexAds() {
        Activity activity = UnityPlayer.currentActivity;
        WrapperAdManager ads = WrapperAdManager.getInstance();
        ads.registerAdProvider(activity, "Tapsell", true);
        ads.requestAd(activity, "Tapsell", null, "RewardedVideo", new PrintedAdCallback("rewarded"));
        ads.showAd(activity, "Tapsell", null, new PrintedAdCallback("rewarded"));
        ads.requestAd(activity, "Tapsell", "level_end", "Interstitial", new PrintedAdCallback("interstitial"));
        ads.showAd(activity, "Tapsell", "level_end", new PrintedAdCallback("interstitial"));
        ads.requestAd(activity, "Tapsell", "shop", "Interstitial", new PrintedAdCallback("unmapped"));
    }

    /** Prints each ad callback, as a game would hand it on. */
    private static class PrintedAdCallback implements AbrRequestAdCallback, AbrShowAdCallback {
        private final String name;

        PrintedAdCallback(String name) {
            this.name = name;
        }

        private void print(String event) {
            System.out.println("FenteNex ad " + name + ": " + event);
        }

        @Override public void onAdReady(Ad ad) { print("onAdReady"); }
        @Override public void onError(int errorCode, String message) { print("onError(" + errorCode + ", " + message + ")"); }
        @Override public void onNoAdAvailable() { print("onNoAdAvailable"); }
        @Override public void onNoNetwork() { print("onNoNetwork"); }
        @Override public void onAdOpened() { print("onAdOpened"); }
        @Override public void onAdClosed(boolean rewarded) { print("onAdClosed(" + rewarded + ")"); }
        @Override public void onReward(Ad ad, String provider) { print("onReward(" + provider + ")"); }
    }

    /**
     * FenteNex billing: SMS login on the SDK's login screen, then a direct web payment through the
     * bound direct-IAB service (the stand-in server plays the SMS and the web page, which nobody pays
     * here, so the purchase is refused).
     */
    private void fenteNexBilling() throws Exception {
        String mobile = "09121234567";
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                System.out.println("FenteNex login: " + (resultCode == Activity.RESULT_OK ? "logged in" : "cancelled"));
            }
        };
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("resultReceiver", receiver)).setup().get();
        ((EditText) view(login, "mobile_number_input")).setText(mobile);
        awaitMain("the login code", () -> StandIns.fenteNex.sentCode(mobile) != null);
        System.out.println("FenteNex login code sent by SMS: " + StandIns.fenteNex.sentCode(mobile));
        ((EditText) view(login, "code_input")).setText(StandIns.fenteNex.sentCode(mobile));
        awaitMain("the login", login::isFinishing);

        Bundle buy = new InAppBillingService.Proxy(BillingKit.bind("co.fentenex.game.directiab.InAppBillingService.BIND"))
                .getBuyIntent(3, RuntimeEnvironment.getApplication().getPackageName(), "coins_100", "inapp", "level-3");
        Intent buyIntent = shadowOf((PendingIntent) buy.getParcelable("BUY_INTENT")).getSavedIntent();
        ActivityController<PurchaseActivity> purchase = Robolectric.buildActivity(PurchaseActivity.class, buyIntent).setup();
        awaitMain("the purchase screen", () -> view(purchase.get(), "purchase_container").isShown());
        view(purchase.get(), "payment_btn").performClick();
        Uri page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        System.out.println("FenteNex payment page opened: " + page);
        purchase.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fentenex://com.milafen.game?status=success")));
        awaitMain("the payment result", purchase.get()::isFinishing);
        Intent result = shadowOf(purchase.get()).getResultIntent();
        System.out.println("FenteNex payment result: RESPONSE_CODE " + result.getIntExtra("RESPONSE_CODE", -1)
                + ", purchase " + result.getStringExtra("INAPP_PURCHASE_DATA"));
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
