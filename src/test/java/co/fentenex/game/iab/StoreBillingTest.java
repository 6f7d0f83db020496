package co.fentenex.game.iab;

import static co.fentenex.game.BillingKit.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import co.fentenex.game.BillingKit;
import co.fentenex.game.iab.core.AbrIabService;
import co.fentenex.game.iab.core.AbrPurchaseActivity;
import co.fentenex.game.iab.core.InAppBillingService;
import standin.StoreStandIn;

@RunWith(AppRunner.class)
public class StoreBillingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    private static String purchase(String sku, String payload) {
        // Values go in unescaped, so sku and payload must hold no quote or backslash.
        return "{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"t-" + sku + "\"}";
    }

    /** The game's buy through the bound store-billing service; the finished purchase screen. */
    private AbrPurchaseActivity buy(String sku, String payload) throws Exception {
        assertNull(Robolectric.buildService(AbrIabService.class).create().get().onBind(new Intent("other.BIND")));
        Bundle buy = new InAppBillingService.Proxy(BillingKit.bind("co.fentenex.game.iab.service.action.BIND"))
                .getBuyIntent(3, app.getPackageName(), sku, "inapp", payload);
        Intent intent = shadowOf((PendingIntent) buy.getParcelable("BUY_INTENT")).getSavedIntent();
        AbrPurchaseActivity screen = Robolectric.buildActivity(AbrPurchaseActivity.class, intent).setup().get();
        // With no store the screen finishes at once; otherwise it starts the store's activity.
        awaitMain("the store", () -> screen.isFinishing() || shadowOf(app).peekNextStartedActivity() != null);
        if (!screen.isFinishing()) {
            Intent store = shadowOf(app).getNextStartedActivity();
            // The store's screen is run here, and its result is fed back as the purchase screen's
            // activity result with request code 1000.
            Activity storeScreen = Robolectric.buildActivity(StoreStandIn.PurchaseScreen.class, store).setup().get();
            shadowOf(screen).callOnActivityResult(1000, shadowOf(storeScreen).getResultCode(), shadowOf(storeScreen).getResultIntent());
            awaitMain("the purchase result", screen::isFinishing);
        }
        return screen;
    }

    @Test
    public void storePurchaseSignedForTheSignKeyIsDone() throws Exception {
        BillingKit.installStore();
        // The purchase is signed over exactly the data returned, so it gives OK, code 0 and that
        // data.
        StoreStandIn.setPurchase("gems", purchase("gems", "p-1"), BillingKit.sign(purchase("gems", "p-1")));
        AbrPurchaseActivity screen = buy("gems", "p-1");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("RESPONSE_CODE", -1));
        assertEquals(purchase("gems", "p-1"), shadowOf(screen).getResultIntent().getStringExtra("INAPP_PURCHASE_DATA"));
    }

    @Test
    public void forgedOrMismatchedPurchaseIsInvalidAndUnpaidIsCancelled() throws Exception {
        BillingKit.installStore();
        // The data says p-2 but the signature covers p-1, so the purchase is refused with -1003,
        // as both result code and RESPONSE_CODE.
        StoreStandIn.setPurchase("gems", purchase("gems", "p-2"), BillingKit.sign(purchase("gems", "p-1")));
        AbrPurchaseActivity forged = buy("gems", "p-2");
        assertEquals(-1003, shadowOf(forged).getResultCode());
        assertEquals(-1003, shadowOf(forged).getResultIntent().getIntExtra("RESPONSE_CODE", 0));
        assertNull(shadowOf(forged).getResultIntent().getStringExtra("INAPP_PURCHASE_DATA"));

        // A correct signature for another sku is also refused.
        StoreStandIn.setPurchase("gold", purchase("gems", "p-3"), BillingKit.sign(purchase("gems", "p-3")));
        assertEquals(-1003, shadowOf(buy("gold", "p-3")).getResultCode());

        // This buy gets no purchase from the store and ends cancelled with code 1.
        AbrPurchaseActivity unpaid = buy("gems", "p-4");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());
        assertEquals(1, shadowOf(unpaid).getResultIntent().getIntExtra("RESPONSE_CODE", -1));
    }

    @Test
    public void withoutTheStoreThePurchaseEndsWithError1006() throws Exception {
        // Without installStore the store is absent: RESULT_OK carrying -1006, not a cancel.
        AbrPurchaseActivity screen = buy("gems", "p-5");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(-1006, shadowOf(screen).getResultIntent().getIntExtra("RESPONSE_CODE", 0));
    }
}
