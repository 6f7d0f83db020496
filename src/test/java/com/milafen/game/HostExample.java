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

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;
import com.vungle.ads.VunglePrivacySettings;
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
import ir.tapsell.mediation.MediationInitializationListener;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.PreRollAdListener;
import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;
import ir.tapsell.tasks.ConfigFetchTask;
import kotlin.Unit;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.android.billingclient.api.PlayStore;
import com.milafen.plankton.Plankton;
import com.milafen.plankton.billing.PlanktonBilling;
import com.milafen.plankton.internal.DaggerPlanktonComponent;
import com.milafen.plankton.internal.PlanktonApplication;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import com.milafen.plankton.internal.manager.TimeManager;

/**
 * Starts the program as Android starts it (the manifest's Application, its init providers, then
 * the launcher activity) and plays the Unity game's part, printing what comes back.
 */
@RunWith(AppRunner.class)
public class HostExample {

    /** The game's app on the mediation server enables all seven ad networks. */
    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
        // Must follow start(), which sets the legacy network alone as the default; this replaces
        // it with all seven for this class.
        StandIns.tapsell.putAdNetworks(StandIns.TAPSELL_APP_ID, StandIns.ALL_NETWORKS);
    }

    @Test
    public void run() throws Exception {
        // Goes online before the launcher activity starts, so WorkManager work queued by the SDKs'
        // start is not held back by its network constraint.
        StandIns.online();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("Game started: " + UnityPlayer.currentActivity.getClass().getName() + " " + (game == UnityPlayer.currentActivity));

        // The order matters: tapsellMediation needs the networks tapsellNetworks waits for, and
        // planktonServices relies on the licence refusal that plankton() waits for.
        fenteNex();
        myShop();
        fenteNexAds();
        fenteNexBilling();
        tapsellCore();
        tapsellNetworks();
        tapsellMediation();
        plankton();
        planktonBilling();
        planktonServices();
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
        // awaitMessage counts the messages before the call, so only an answer to this call is
        // returned.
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
        // A null placement falls to default_mapping: RewardedVideo maps to zone-rewarded, which
        // the config serves from tapsell-rewarded.
        ads.requestAd(activity, "Tapsell", null, "RewardedVideo", new PrintedAdCallback("rewarded"));
        ads.showAd(activity, "Tapsell", null, new PrintedAdCallback("rewarded"));
        // "level_end" is in zone_id_mapping, so it maps to zone-interstitial and its provider zone
        // tapsell-interstitial.
        ads.requestAd(activity, "Tapsell", "level_end", "Interstitial", new PrintedAdCallback("interstitial"));
        ads.showAd(activity, "Tapsell", "level_end", new PrintedAdCallback("interstitial"));
        // "shop" is not in zone_id_mapping and default_mapping has no Interstitial entry, so this
        // request has no zone.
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
        // BUY_INTENT is a PendingIntent; its shadow gives the wrapped intent so the test can start
        // PurchaseActivity with it.
        Intent buyIntent = shadowOf((PendingIntent) buy.getParcelable("BUY_INTENT")).getSavedIntent();
        ActivityController<PurchaseActivity> purchase = Robolectric.buildActivity(PurchaseActivity.class, buyIntent).setup();
        awaitMain("the purchase screen", () -> view(purchase.get(), "purchase_container").isShown());
        view(purchase.get(), "payment_btn").performClick();
        // The payment button opens the payment page as a started activity; its data is the page's
        // address.
        Uri page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        System.out.println("FenteNex payment page opened: " + page);
        // Plays the browser handing the player back through the app's deep link; status=success
        // alone does not make the purchase paid.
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
        // These components are registered by name at pre-init, before any post-init has run.
        for (String name : new String[] {"Core", "Sentry", "Session", "Mediator"})
            System.out.println("Tapsell " + name + " pre-initialized: " + (TapsellInternals.INSTANCE.getComponentByName(name) != null));
        CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        boolean[] postInitialized = {false};
        // waitForPostInit takes a Kotlin function, so the lambda must return Unit.INSTANCE.
        core.coreLifecycle().waitForPostInit(() -> {
            postInitialized[0] = true;
            return Unit.INSTANCE;
        });
        StandIns.await("Tapsell post-initialization", () -> postInitialized[0]);
        System.out.println("Tapsell components post-initialized");

        // An empty id means the fetched config has not been stored yet.
        StandIns.await("the Tapsell config", () -> !core.tapsellConfig().getString("id", "").isEmpty());
        System.out.println("Tapsell config " + core.tapsellConfig().getString("id", "")
                + ", Sentry project " + core.tapsellConfig().getInteger("sentryProjectNumber", 190));
        StandIns.await("the Tapsell user id", () -> core.userInfoHolder().getUserId() != null);
        System.out.println("Tapsell user id " + core.userInfoHolder().getUserId());

        Session session = TapsellInternals.INSTANCE.getComponent(SessionComponent.class).session();
        System.out.println("Tapsell session " + session.getSessionNumber() + ": " + session.getSessionId());

        // Only events after this count, so a report from an earlier run of this path cannot
        // satisfy the wait.
        int events = StandIns.sentry.events.size();
        // Parsing JSON null as an Integer makes the SDK's parser throw, here on a thread of its
        // own rather than the test's.
        Thread game = new Thread(() -> core.tapsellMoshi().fromJson(Integer.class, "null"), "game");
        game.start();
        game.join();
        StandIns.await("the Sentry report", () -> StandIns.sentry.events.stream().skip(events).anyMatch(e -> e.contains("Unable to deserialize")));
        String event = StandIns.sentry.events.stream().skip(events).filter(e -> e.contains("Unable to deserialize")).findFirst().get();
        // Math.min keeps substring from throwing on an event shorter than 150 characters.
        System.out.println("Sentry event (project, JSON): " + event.substring(0, Math.min(150, event.length())) + "...");
    }

    /**
     * Tapsell mediation's ad networks: each network the server enables is started by the SDK
     * start, and the user's consent reaches each.
     */
    private void tapsellNetworks() throws Exception {
        boolean[] ready = {false};
        Tapsell.setInitializationListener(() -> {
            System.out.println("Tapsell mediation: onInitializationComplete");
            ready[0] = true;
        });
        StandIns.await("the mediation's ad networks", () -> ready[0]);
        System.out.println("Tapsell mediation ad networks started: " + TapsellInternals.INSTANCE.getComponent(MediatorComponent.class)
                .adapterProvider().getAdaptersByName().keySet());
        Tapsell.setUserConsent(UnityPlayer.currentActivity, true);
        java.util.function.Supplier<String> consents = () -> "Legacy " + ir.tapsell.sdk.Tapsell.getGDPRConsent()
                + ", Applovin " + AppLovinPrivacySettings.hasUserConsent()
                + ", Adcolony " + AdColony.getAppOptions().getPrivacyConsentString(AdColonyAppOptions.GDPR)
                + ", IronSource " + IronSource.getConsent() + ", Liftoff " + VunglePrivacySettings.getGDPRStatus()
                + ", Mintegral " + MBridgeSDKFactory.getMBridgeSDK().getConsentStatus() + ", UnityAds " + MetaData.committed("gdpr.consent");
        // Consent reaches the networks asynchronously, so this polls; AdColony and Mintegral
        // report consent as 1, the rest as true.
        StandIns.await("the consent", () -> consents.get().equals("Legacy true, Applovin true, Adcolony 1, IronSource true, "
                + "Liftoff true, Mintegral 1, UnityAds true"));
        System.out.println("Tapsell mediation: user consent reached each ad network: " + consents.get());
    }

    /**
     * Tapsell mediation: started by the SDK start with the manifest's app key; its ad networks and
     * waterfalls come from the Tapsell stand-in, and the legacy Tapsell network fills each ad.
     */
    private void tapsellMediation() throws Exception {
        Activity activity = UnityPlayer.currentActivity;

        String rewarded = request("rewarded", listener -> Tapsell.requestRewardedAd(StandIns.REWARDED_ZONE, activity, listener));
        PrintedAdListener rewardedEvents = new PrintedAdListener("rewarded");
        Tapsell.showRewardedAd(rewarded, activity, rewardedEvents);
        rewardedEvents.await("onAdClosed(COMPLETED)");
        // An ad id serves one show; showing it again only fails.
        Tapsell.showRewardedAd(rewarded, activity, rewardedEvents);
        rewardedEvents.await("onAdFailed(The ad has already been shown.)");

        String interstitial = request("interstitial", listener -> Tapsell.requestInterstitialAd(StandIns.INTERSTITIAL_ZONE, activity, listener));
        PrintedAdListener interstitialEvents = new PrintedAdListener("interstitial");
        Tapsell.showInterstitialAd(interstitial, activity, interstitialEvents);
        interstitialEvents.await("onAdClosed(UNKNOWN)");

        String banner = request("banner", listener -> Tapsell.requestBannerAd(StandIns.BANNER_ZONE, BannerSize.BANNER_320_50, activity, listener));
        BannerContainer bannerContainer = new BannerContainer(activity);
        PrintedAdListener bannerEvents = new PrintedAdListener("banner");
        Tapsell.showBannerAd(banner, bannerContainer, activity, bannerEvents);
        // The banner view is added to the container asynchronously, after the show call returns.
        StandIns.await("the banner view", () -> bannerContainer.getChildCount() == 1);
        System.out.println("Tapsell mediation banner in its container: " + bannerContainer.getChildAt(0).getClass().getSimpleName());
        Tapsell.destroyBannerAd(banner);
        StandIns.await("the banner's destroy", () -> bannerContainer.getChildCount() == 0);
        System.out.println("Tapsell mediation banner destroyed");

        String nativeAd = request("native", listener -> Tapsell.requestNativeAd(StandIns.NATIVE_ZONE, activity, listener));
        NativeAdViewContainer template = new NativeAdViewContainer(activity);
        PrintedAdListener nativeEvents = new PrintedAdListener("native (template)");
        Tapsell.showNativeAd(nativeAd, template, activity, nativeEvents);
        nativeEvents.await("onAdImpression");
        System.out.println("Tapsell mediation native ad title: "
                + ((TextView) template.findViewById(ir.tapsell.mediation.R.id.tapsell_native_ad_title)).getText());
        Tapsell.destroyNativeAd(nativeAd);

        // Answers come on SDK threads while the test thread reads the list.
        List<String> natives = new CopyOnWriteArrayList<>();
        Tapsell.requestMultipleNativeAds(StandIns.NATIVE_ZONE, 8, activity, new RequestResultListener() {
            @Override public void onSuccess(String adId) { natives.add(adId); }
            @Override public void onFailure() { System.out.println("Tapsell mediation native ads: onFailure"); }
        });
        // Eight are asked for, but only five arrive; the short sleep lets any further answer land
        // before the count is printed.
        StandIns.await("five native ads", () -> natives.size() == 5);
        Thread.sleep(500);
        System.out.println("Tapsell mediation: asked for 8 native ads at once, got " + natives.size());
        NativeAdViewContainer own = new NativeAdViewContainer(activity);
        LinearLayout column = new LinearLayout(activity);
        TextView title = new TextView(activity);
        Button cta = new Button(activity);
        FrameLayout media = new FrameLayout(activity);
        column.addView(title);
        column.addView(media);
        column.addView(cta);
        own.addView(column);
        // The SDK fills the game's own title, button and media views, which sit inside the
        // container through the column.
        NativeAdView ownView = new NativeAdView.Builder(own).withTitle(title).withCtaButton(cta).withMedia(media).build();
        PrintedAdListener ownEvents = new PrintedAdListener("native (own view)");
        Tapsell.showNativeAd(natives.get(0), ownView, activity, ownEvents);
        ownEvents.await("onAdImpression");
        System.out.println("Tapsell mediation native ad in the game's own view: " + title.getText() + " [" + cta.getText() + "]");

        String preRoll = request("pre-roll", listener -> Tapsell.requestPreRollAd(StandIns.PRE_ROLL_ZONE, listener));
        PrintedAdListener vast = new PrintedAdListener("pre-roll VAST");
        Tapsell.getPreRollVastUrl(preRoll, vast);
        vast.await("onVastAvailable");
        // The show uses a freshly requested ad, not the one whose VAST URL was just fetched.
        String shownPreRoll = request("pre-roll", listener -> Tapsell.requestPreRollAd(StandIns.PRE_ROLL_ZONE, listener));
        PrintedAdListener preRollEvents = new PrintedAdListener("pre-roll");
        Tapsell.showPreRollAd(shownPreRoll, preRollEvents);
        preRollEvents.await("onVastAvailable");

        Tapsell.requestRewardedAd("not-a-zone-id", activity, new PrintedRequest("invalid zone"));
        System.out.println("Tapsell mediation: zone id not-a-zone-id is valid: " + Tapsell.isValidZoneId("not-a-zone-id")
                + ", so its request is ignored");
        // FALLBACK_ZONE's waterfall asks AppLovin first, then the legacy network; AppLovin is
        // enabled only by this class's all-networks setup.
        String appLovin = request("interstitial (AppLovin first in its waterfall)", listener -> Tapsell.requestInterstitialAd(StandIns.FALLBACK_ZONE, activity, listener));
        PrintedAdListener appLovinEvents = new PrintedAdListener("AppLovin interstitial");
        Tapsell.showInterstitialAd(appLovin, activity, appLovinEvents);
        appLovinEvents.await("onAdClosed(UNKNOWN)");

        // The player watches rewarded ads until the SDK posts its reports (every 50 reports).
        int rounds = 0;
        // At most 12 more ads; the report list is checked first, so rounds stays 0 when reports
        // were already posted.
        while (StandIns.tapsell.reports.getOrDefault(StandIns.TAPSELL_APP_ID, List.of()).isEmpty() && rounds++ < 12) {
            String ad = request(null, listener -> Tapsell.requestRewardedAd(StandIns.REWARDED_ZONE, activity, listener));
            PrintedAdListener events = new PrintedAdListener(null);
            Tapsell.showRewardedAd(ad, activity, events);
            events.await("onAdClosed(COMPLETED)");
        }
        StandIns.await("the ad reports", () -> !StandIns.tapsell.reports.getOrDefault(StandIns.TAPSELL_APP_ID, List.of()).isEmpty());
        String reports = StandIns.tapsell.reports.get(StandIns.TAPSELL_APP_ID).get(0);
        System.out.println("Tapsell mediation reports posted after " + rounds + " more rewarded ads: " + reports.substring(0, Math.min(160, reports.length())) + "...");

        // The server turns the app off: its next config makes every request fail.
        StandIns.tapsell.putConfig(StandIns.TAPSELL_APP_ID, StandIns.TAPSELL_CONFIG.replace("\"ACTIVE\"", "\"IN_ACTIVE\""));
        CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        // A one-time fetch is scheduled so the new config is read now rather than at the next
        // periodic fetch.
        core.taskScheduler().scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions.INSTANCE);
        // The fetch waits its turn behind the waterfall and report work queued before it.
        for (int i = 0; i < 3 && !core.tapsellConfig().getString("appStatus", "").equals("IN_ACTIVE"); i++)
            try {
                StandIns.await("the inactive app status", () -> core.tapsellConfig().getString("appStatus", "").equals("IN_ACTIVE"));
            } catch (AssertionError stillQueued) {
                if (i == 2)
                    throw stillQueued;
            }
        // With the app inactive, this request is answered with onFailure.
        request("inactive app", listener -> Tapsell.requestRewardedAd(StandIns.REWARDED_ZONE, activity, listener));
        StandIns.tapsell.putConfig(StandIns.TAPSELL_APP_ID, StandIns.TAPSELL_CONFIG);
    }

    /** Makes an ad request, waits for its answer and gives the ad id (null when it failed). */
    private static String request(String name, java.util.function.Consumer<RequestResultListener> call) throws InterruptedException {
        // A null name silences the success output but not onFailure's.
        PrintedRequest listener = new PrintedRequest(name);
        call.accept(listener);
        StandIns.await("the " + name + " ad request", () -> listener.answered);
        return listener.adId;
    }

    /** Prints the answer to an ad request. */
    private static class PrintedRequest implements RequestResultListener {
        private final String name;
        /**
         * Set on SDK callback threads and polled on the test thread.
         */
        volatile boolean answered;
        volatile String adId;

        PrintedRequest(String name) {
            this.name = name;
        }

        @Override public void onSuccess(String adId) {
            this.adId = adId;
            // answered is written after adId, so once the poller sees answered true it also sees
            // the id.
            answered = true;
            if (name != null)
                System.out.println("Tapsell mediation " + name + " request: onSuccess(" + adId + ")");
        }

        @Override public void onFailure() {
            // adId stays null, which request() hands back as the failure.
            answered = true;
            System.out.println("Tapsell mediation " + name + " request: onFailure");
        }
    }

    /** Prints each event of a shown ad, as a game would hand it on. */
    private static class PrintedAdListener implements AdStateListener.Rewarded, AdStateListener.Interstitial,
            AdStateListener.Banner, AdStateListener.Native, AdStateListener.PreRoll, PreRollAdListener {
        private final String name;
        /**
         * Events come from SDK threads while await() streams the list.
         */
        private final List<String> events = new CopyOnWriteArrayList<>();

        PrintedAdListener(String name) {
            this.name = name;
        }

        private void print(String event) {
            events.add(event);
            if (name != null)
                System.out.println("Tapsell mediation " + name + " ad: " + event);
        }

        void await(String event) throws InterruptedException {
            // Matches by prefix, so "onVastAvailable" matches "onVastAvailable(<url>)". Events are
            // never cleared: awaiting one already seen returns at once.
            StandIns.await(name + " " + event, () -> events.stream().anyMatch(e -> e.startsWith(event)));
        }

        @Override public void onAdImpression() { print("onAdImpression"); }
        @Override public void onAdClicked() { print("onAdClicked"); }
        @Override public void onAdFailed(String message) { print("onAdFailed(" + message + ")"); }
        @Override public void onAdClosed(AdShowCompletionState state) { print("onAdClosed(" + state + ")"); }
        @Override public void onRewarded() { print("onRewarded"); }
        @Override public void onVastAvailable(String vast) { print("onVastAvailable(" + vast + ")"); }
    }
    /**
     * Plankton: started by its init provider. Its backend (the stand-in) answers the ping and gives
     * the server time, and refuses the licence, so each gated call is skipped.
     */
    private void plankton() throws Exception {
        // The generated component's implementation is cast to reach its providers, which hold the
        // SDK's own manager instances.
        DaggerPlanktonComponent.AppComponentImpl component = (DaggerPlanktonComponent.AppComponentImpl)
                ((PlanktonApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        RuntimeInfoManager info = component.runtimeInfoManagerProvider.get();
        TimeManager time = component.storageProvider.get();
        // The Plankton start runs delayed main-thread tasks, so the looper's clock is advanced
        // while polling.
        StandIns.awaitClock("the Plankton start and licence verdict", () -> info.isInitialized() && time.hasServerTime()
                && UnityPlayer.messages.stream().anyMatch(m -> m.contains("Security check refused")));
        System.out.println("Plankton device info: " + info.getDeviceInfo());
        System.out.println("Plankton session number: " + info.getPlayerInfo().getSessionNumber());
        System.out.println("Plankton server time: " + time.getCurrentDate());
        System.out.println("Plankton licence request: " + StandIns.plankton.verifications.get(0));

        Plankton plankton = new Plankton();
        System.out.println("Plankton managers: " + plankton.getAd() + ", " + plankton.getAnalytics() + ", " + plankton.getBilling()
                + ", " + plankton.getRemoteConfig() + ", " + plankton.getRateApp() + ", " + plankton.getSharing()
                + ", " + plankton.getGameAnalytics() + ", " + plankton.getConsentManager() + ", "
                + plankton.getFirebaseMessaging() + ", " + plankton.getPlayServices());
        System.out.println("Plankton gated call getAppsFlyerUID(): \"" + plankton.getAnalytics().getAppsFlyerUID() + "\"");

        // Ads, analytics and GameAnalytics: each gated call is skipped (no ad loads, nothing is sent to the game).
        int skipped = UnityPlayer.messages.size();
        plankton.getAd().initialize("{\"interstitialProvider\":\"admob\",\"interstitialZoneId\":\"admob-interstitial\"}");
        plankton.getAd().show("interstitial", "level_end");
        plankton.getAnalytics().logEvent("firebase", "level_up", "{\"level\":3}");
        plankton.getGameAnalytics().initialize("{\"gameKey\":\"game-ga-key\",\"secretKey\":\"game-ga-secret\"}");
        System.out.println("Plankton gated ads/analytics calls: isReady(\"interstitial\") " + plankton.getAd().isReady("interstitial")
                + ", skipped " + UnityPlayer.messages.stream().skip(skipped).filter(m -> m.contains("Method is skipped")).count() + " calls");
    }

    /**
     * Plankton billing (not gated): each store initialized from the game's JSON config, product
     * details from Google Play, and a purchase that nobody pays, which reaches the game as failed.
     */
    private void planktonBilling() throws Exception {
        PlanktonBilling billing = new Plankton().getBilling();
        // A fresh RSA public key in each run, Base64 of its X.509 encoding, gives each store a key
        // in that form.
        String storeKey = java.util.Base64.getEncoder().encodeToString(
                java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
        for (String store : new String[] {"Bazaar", "Myket", "GooglePlay"})
            System.out.println("Plankton billing init (" + store + "): " + StandIns.awaitMessage("Plankton.OnBillingInitializationResult",
                    () -> billing.initialize("{\"storeName\":\"" + store + "\",\"storeKey\":\"" + storeKey + "\"}")));
        // Price in micros: 990000 / 1000000 = 0.99, matching "$0.99".
        PlayStore.INSTANCE.addProduct("coins_100", "100 coins", 990000L, "USD", "$0.99");
        System.out.println("Plankton billing product details: " + StandIns.awaitMessage("Plankton.OnSkuDetailsResult",
                () -> billing.getSkuDetails("coins_100,gems_50")));
        System.out.println("Plankton billing purchase (unpaid): " + StandIns.awaitMessage("Plankton.OnPurchaseResult",
                () -> billing.purchase("coins_100")));
    }

    /**
     * Plankton's services (consent, messaging token, remote config, rate app, sharing): the licence is
     * refused, so each call is skipped, and all that reaches the game is the skip in the SDK's log.
     */
    private void planktonServices() throws Exception {
        Plankton plankton = new Plankton();
        skipped("consent info update", () -> plankton.getConsentManager().requestConsentInfoUpdate(true, "", false));
        skipped("consent form", plankton.getConsentManager()::loadAndShowConsentFormIfRequired);
        System.out.println("Plankton canRequestAds(): " + plankton.getConsentManager().canRequestAds());
        skipped("messaging token", plankton.getFirebaseMessaging()::getToken);
        skipped("remote config fetch", plankton.getRemoteConfig()::fetchRemoteConfig);
        System.out.println("Plankton remote value daily_bonus (default 100): \""
                + plankton.getRemoteConfig().getRemoteConfigValue("daily_bonus", "100") + "\"");
        skipped("rate app", plankton.getRateApp()::show);
        skipped("share text", () -> plankton.getSharing().shareText("My score: 42"));
    }

    private static void skipped(String call, Runnable gated) throws InterruptedException {
        // The skip reaches the game as a debug log line tagged PlanktonAspect.
        System.out.println("Plankton " + call + ": " + StandIns.awaitMessage("Plankton.OnLogReceived(D/[PlanktonAspect]", gated));
    }
}
