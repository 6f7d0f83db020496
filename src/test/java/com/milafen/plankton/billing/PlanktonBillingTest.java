package com.milafen.plankton.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;
import com.milafen.plankton.Plankton;
import com.milafen.plankton.billing.bazaar.PaymentActivity;
import com.milafen.plankton.billing.bazaar.PaymentManager;
import com.milafen.plankton.internal.DaggerPlanktonComponent;
import com.milafen.plankton.internal.PlanktonApplication;
import com.milafen.plankton.internal.exception.PlanktonStateException;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import ir.cafebazaar.poolakey.BazaarStore;
import ir.myket.billingclient.MyketStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(AppRunner.class)
public class PlanktonBillingTest {
    private static final KeyPair KEYS = rsa();
    private static final KeyPair OTHER_KEYS = rsa();
    private static final String STORE_KEY = Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    private static final String TOMAN = "\u062A\u0648\u0645\u0627\u0646";

    private PlanktonBilling billing;

    @Before
    public void setUp() {
        newProcess();
        PlayStore.INSTANCE.clear();
        BazaarStore.INSTANCE.clear();
        MyketStore.INSTANCE.clear();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        billing = new Plankton().getBilling();
    }

    /** Each test is a new process to the program (and so is the next test class): no Bazaar connection. */
    @After
    public void newProcess() {
        PaymentManager.INSTANCE.setConnection(null);
    }

    @Test
    public void initializesTheStoreOfTheConfig() throws Exception {
        assertEquals("{\"success\":true}", init(billing, "{\"storeName\":\"GooglePlay\"}"));
        assertEquals("{\"success\":true}", init(billing, "{\"storeName\":\"Bazaar\",\"storeKey\":\"" + STORE_KEY + "\"}"));
        assertEquals("{\"success\":true}", init(billing, "{\"storeName\":\"Myket\",\"storeKey\":\"" + STORE_KEY + "\"}"));
        // An unknown store or bad JSON gives the empty store, which refuses init and every purchase.
        assertEquals("{\"success\":false}", init(billing, "{\"storeName\":\"Elsewhere\"}"));
        assertEquals("{\"success\":false}", init(billing, "not json"));
        assertEquals("failed", status(StandIns.awaitMessage("Plankton.OnPurchaseResult", () -> billing.purchase("coins"))));
        assertThrows(PlanktonStateException.class, () -> billing.initialize("{\"storeName\":\"Bazaar\"}"));
    }

    @Test
    public void productDetailsForACommaList() throws Exception {
        PlayStore.INSTANCE.addProduct("coins", "Coins", 1990000L, "USD", "$1.99");
        init(billing, "{\"storeName\":\"GooglePlay\"}");
        assertEquals("{\"success\":\"true\",\"result\":[{\"sku\":\"coins\",\"priceFormatted\":\"$1.99\",\"priceAmount\":1.99,"
                + "\"priceCurrency\":\"USD\",\"title\":\"Coins\",\"description\":\"Coins\"}]}", skuDetails("coins, gems"));
        assertEquals("{\"success\":\"false\",\"result\":[]}", skuDetails("gems"));

        // Bazaar and Myket give the price as text (Persian digits), split into amount and currency.
        String price = "\u06F4\u06F2,\u06F8\u06F0\u06F0 " + TOMAN;
        BazaarStore.INSTANCE.getProducts().put("gems", new ir.cafebazaar.poolakey.entity.SkuDetails("gems", "inapp", price, "Gems", "A bag"));
        init(billing, "{\"storeName\":\"Bazaar\",\"storeKey\":\"" + STORE_KEY + "\"}");
        String parsed = "\"priceFormatted\":\"" + price + "\",\"priceAmount\":42800.0,\"priceCurrency\":\"" + TOMAN + "\"";
        assertTrue(skuDetails("gems,coins").contains("[{\"sku\":\"gems\"," + parsed));
        MyketStore.INSTANCE.getProducts().put("gems", new ir.myket.billingclient.SkuDetails("gems", "Gems", price, "A bag"));
        init(billing, "{\"storeName\":\"Myket\",\"storeKey\":\"" + STORE_KEY + "\"}");
        assertTrue(skuDetails("gems").contains("[{\"sku\":\"gems\"," + parsed));
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedListedAndConsumed() throws Exception {
        PlayStore.INSTANCE.addProduct("coins", "Coins", 1990000L, "USD", "$1.99");
        init(billing, "{\"storeName\":\"GooglePlay\"}");
        assertEquals("failed", status(StandIns.awaitMessage("Plankton.OnPurchaseResult", () -> billing.purchase("coins"))));

        PlayStore.INSTANCE.pay("coins");
        int from = UnityPlayer.messages.size();
        String acknowledged = StandIns.awaitMessage("Plankton.OnConsumeOrAcknowledgeResult",
                () -> billing.purchase("coins", true, false, null, "account-1", "profile-1"));
        JSONObject bought = result(UnityPlayer.messages.stream().skip(from).filter(m -> m.startsWith("Plankton.OnPurchaseResult")).findFirst().get());
        String token = bought.getString("token");
        assertEquals("purchased account-1 profile-1", bought.getString("status") + " " + bought.getString("obfuscated_account_id")
                + " " + bought.getString("obfuscated_profile_id"));
        assertEquals("{\"success\":true,\"token\":\"" + token + "\"}", body(acknowledged));
        assertTrue(purchases().contains("{\"sku\":\"coins\",\"token\":\"" + token + "\",\"status\":\"acked\""));

        int before = UnityPlayer.messages.size();
        assertEquals("{\"success\":true,\"token\":\"" + token + "\"}", consume(token));
        assertTrue(revenueLogged(before, "value=1.99", "sku=coins", "currency=USD"));
        assertEquals("{\"success\":\"true\",\"result\":[]}", purchases());
        assertEquals("{\"success\":false,\"token\":\"" + token + "\"}", consume(token));
    }

    @Test
    public void anOngoingPurchaseIsResumedAfterARestart() throws Exception {
        PlayStore.INSTANCE.addProduct("gems", "Gems", 4990000L, "EUR", "4,99 €");
        PlayStore.INSTANCE.pay("gems", Purchase.PurchaseState.PENDING);
        init(billing, "{\"storeName\":\"GooglePlay\"}");
        JSONObject pending = result(StandIns.awaitMessage("Plankton.OnPurchaseResult", () -> billing.purchase("gems")));
        assertEquals("pending", pending.getString("status"));
        String token = pending.getString("token");

        // The process restarts: billing is built anew and reads the purchase kept before.
        DaggerPlanktonComponent.AppComponentImpl component = (DaggerPlanktonComponent.AppComponentImpl)
                ((PlanktonApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        BillingHelper helper = new BillingHelper(component.planktonAnalyticsProvider.get(), component.preferenceStoreProvider.get(),
                component.runtimeInfoManagerProvider.get());
        billing = new PlanktonBilling(new BillingInitializer(helper, component.purchaseTrackerProvider.get()));
        init(billing, "{\"storeName\":\"GooglePlay\"}");
        JSONObject paid = result(StandIns.awaitMessage("Plankton.OnPurchaseResult", () -> PlayStore.INSTANCE.complete(token)));
        assertEquals("purchased " + token, paid.getString("status") + " " + paid.getString("token"));
        int before = UnityPlayer.messages.size();
        consume(token);
        assertTrue(revenueLogged(before, "value=4.99", "sku=gems", "currency=EUR"));
    }

    @Test
    public void bazaarAndMyketSellOnlyPurchasesSignedForTheStoreKey() throws Exception {
        init(billing, "{\"storeName\":\"Bazaar\",\"storeKey\":\"" + STORE_KEY + "\"}");
        BazaarStore.INSTANCE.pay("gems", data -> sign(KEYS, data));
        JSONObject bought = result(StandIns.awaitMessage("Plankton.OnPurchaseResult", () -> bazaarPurchase("level-3")));
        assertEquals("purchased level-3", bought.getString("status") + " " + bought.getString("payload"));
        assertTrue(purchases().contains("\"token\":\"" + bought.getString("token") + "\",\"status\":\"purchased\",\"payload\":\"level-3\""));
        assertEquals("{\"success\":true,\"token\":\"" + bought.getString("token") + "\"}", consume(bought.getString("token")));
        BazaarStore.INSTANCE.pay("gems", data -> sign(OTHER_KEYS, data));
        assertEquals("failed", status(StandIns.awaitMessage("Plankton.OnPurchaseResult", () -> bazaarPurchase("level-4"))));

        init(billing, "{\"storeName\":\"Myket\",\"storeKey\":\"" + STORE_KEY + "\"}");
        MyketStore.INSTANCE.pay("gems", data -> sign(KEYS, data));
        int from = UnityPlayer.messages.size();
        String consumed = StandIns.awaitMessage("Plankton.OnConsumeOrAcknowledgeResult", () -> billing.purchase("gems", false, true, "level-5"));
        bought = result(UnityPlayer.messages.stream().skip(from).filter(m -> m.startsWith("Plankton.OnPurchaseResult")).findFirst().get());
        assertEquals("purchased level-5", bought.getString("status") + " " + bought.getString("payload"));
        assertEquals("{\"success\":true,\"token\":\"" + bought.getString("token") + "\"}", body(consumed));
        MyketStore.INSTANCE.pay("gems", data -> sign(OTHER_KEYS, data));
        assertEquals("failed", status(StandIns.awaitMessage("Plankton.OnPurchaseResult", () -> billing.purchase("gems"))));
    }

    /** Bazaar's purchase screen: the activity that the purchase starts, as Android would start it. */
    private void bazaarPurchase(String payload) {
        billing.purchase("gems", false, false, payload);
        Robolectric.buildActivity(PaymentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static String init(PlanktonBilling billing, String config) throws InterruptedException {
        return body(StandIns.awaitMessage("Plankton.OnBillingInitializationResult", () -> billing.initialize(config)));
    }

    private String skuDetails(String skus) throws InterruptedException {
        return body(StandIns.awaitMessage("Plankton.OnSkuDetailsResult", () -> billing.getSkuDetails(skus)));
    }

    private String purchases() throws InterruptedException {
        return body(StandIns.awaitMessage("Plankton.OnPurchasesResult", billing::getPurchases));
    }

    private String consume(String token) throws InterruptedException {
        return body(StandIns.awaitMessage("Plankton.OnConsumeOrAcknowledgeResult", () -> billing.consumePurchase(token)));
    }

    /** The revenue event that billing gives Firebase Analytics (seen in the SDK's debug log). */
    private static boolean revenueLogged(int from, String... params) throws InterruptedException {
        StandIns.await("the revenue event", () -> UnityPlayer.messages.stream().skip(from).anyMatch(m -> m.contains("event: plankton_revenue")));
        String event = UnityPlayer.messages.stream().skip(from).filter(m -> m.contains("event: plankton_revenue")).findFirst().get();
        return java.util.Arrays.stream(params).allMatch(event::contains);
    }

    private static String body(String message) {
        return message.substring(message.indexOf('(') + 1, message.length() - 1);
    }

    private static JSONObject result(String message) throws Exception {
        return new JSONObject(body(message));
    }

    private static String status(String message) throws Exception {
        return result(message).getString("status");
    }

    private static String sign(KeyPair keys, String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(data.getBytes());
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair rsa() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
