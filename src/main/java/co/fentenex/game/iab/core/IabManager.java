package co.fentenex.game.iab.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import co.calnovik.game.core.FenteNex;
import co.calnovik.game.core.logging.Logger;
import co.calnovik.game.core.util.JsonUtil;
import co.fentenex.game.iab.model.PurchaseIntentData;
import co.fentenex.game.iab.util.BillingResponses;
import co.fentenex.game.iab.util.IntentExtras;
import co.fentenex.utils.StoreChecker;

/**
 * Store billing through the installed app store's billing service. To the game it is the billing
 * binder whose buy intent opens AbrPurchaseActivity; that screen buys through the store and has the
 * store's result checked here against the application's SIGN_KEY.
 */
public class IabManager extends InAppBillingService.Stub {
    /**
     * The action the store's billing service answers to. create also pins the intent to the store
     * package, so only the store receives the bind.
     */
    public static final String STORE_BILLING_ACTION = StoreChecker.STORE_PACKAGE + ".billing.InAppBillingService.BIND";

    public enum ResultStatus {Done, Failed, Fake, Cancelled, RePurchase}

    public static class PurchaseResult {
        private final ResultStatus status;
        private final Intent result;

        PurchaseResult(ResultStatus status, Intent result) {
            this.status = status;
            this.result = result;
        }

        public ResultStatus getStatus() {
            return status;
        }

        /**
         * The extras for the game.
         */
        public Intent getResult() {
            return result;
        }
    }

    private final Context context;
    /**
     * Released once, on the first connect or when binding fails, so isReady need not wait out the
     * timeout in those cases.
     */
    private final CountDownLatch bound = new CountDownLatch(1);
    private volatile InAppBillingService store;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Set before the countdown so a thread waiting in isReady sees the proxy; volatile
            // makes the write visible to it.
            store = service != null ? new InAppBillingService.Proxy(service) : null;
            bound.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The latch stays released, so after a disconnect isReady returns false at once until
            // the service connects again.
            store = null;
        }
    };

    private IabManager(Context context) {
        this.context = context;
    }

    public static IabManager create(Context context) {
        IabManager manager = new IabManager(context);
        Intent intent = new Intent(STORE_BILLING_ACTION).setPackage(StoreChecker.STORE_PACKAGE);
        // False means no service matched. The latch is released so isReady returns false without
        // waiting.
        if (!context.bindService(intent, manager.connection, Context.BIND_AUTO_CREATE))
            manager.bound.countDown();
        return manager;
    }

    /**
     * Waits (off the main thread) for the store's billing service; false without it.
     */
    public boolean isReady() {
        try {
            // Waits up to 10 seconds; on timeout store is still null and the result is false.
            // Interruption keeps the flag set for the caller.
            bound.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return store != null;
    }

    public void dispose() {
        context.unbindService(connection);
    }

    /**
     * The game's buy intent: AbrPurchaseActivity for this product.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces the
        // product of an earlier one.
        Intent intent = new Intent(context, AbrPurchaseActivity.class)
                .putExtra("PURCHASE_INTENT_DATA", new PurchaseIntentData(sku, type, developerPayload));
        Bundle bundle = BillingResponses.create(0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /**
     * The store's buy intent for this product.
     */
    public Bundle getBuyIntent(String packageName, String sku, String type, String developerPayload) throws RemoteException {
        // Asks the store with API version 3. This needs a connected store, so isReady must be true
        // first.
        return store.getBuyIntent(3, packageName, sku, type, developerPayload);
    }

    /**
     * Done only for a paid purchase of the requested product and payload whose signature the
     * SIGN_KEY verifies; a paid one that fails this is Fake.
     */
    public PurchaseResult handleResult(int resultCode, Intent data, PurchaseIntentData request) {
        // A missing RESPONSE_CODE counts as 6, so such a result ends as Failed, never Done.
        int code = data.getIntExtra("RESPONSE_CODE", 6);
        // Cancel is checked first: a cancelled result code wins even with response 0.
        if (resultCode == Activity.RESULT_CANCELED || code == 1)
            return new PurchaseResult(ResultStatus.Cancelled, IntentExtras.extract(data));
        if (resultCode != Activity.RESULT_OK || code != 0)
            return new PurchaseResult(ResultStatus.Failed, IntentExtras.extract(data));
        String purchase = data.getStringExtra("INAPP_PURCHASE_DATA");
        // Both must hold. A valid signature on another product or payload still ends as Fake.
        if (isSigned(purchase, data.getStringExtra("INAPP_DATA_SIGNATURE")) && isFor(purchase, request))
            return new PurchaseResult(ResultStatus.Done, IntentExtras.extract(data));
        Logger.error("IabManager", "Purchase not verified: " + purchase);
        return new PurchaseResult(ResultStatus.Fake, new Intent().putExtras(BillingResponses.create(-1003)));
    }

    private static boolean isSigned(String purchase, String signature) {
        try {
            // Any failure counts as unverified: a bad key, bad Base64, or a null purchase or
            // signature.
            byte[] key = Base64.decode(FenteNex.getInstance().getSignKey(), Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            verifier.update(purchase.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.error("IabManager", "Signature not verified: " + e);
            return false;
        }
    }

    private static boolean isFor(String purchase, PurchaseIntentData request) {
        JsonObject json = JsonUtil.getGson().fromJson(purchase, JsonObject.class);
        // The sku must equal productId exactly. The payload comparison is null-safe: an absent
        // payload matches only when both sides lack one.
        return request.getSku().equals(text(json, "productId"))
                && Objects.equals(request.getDeveloperPayload(), text(json, "developerPayload"));
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : null;
    }
}
