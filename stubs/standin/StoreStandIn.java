/*
 * Stand-in for the app store (package co.fentenex.market) behind FenteNex's store billing: its
 * in-app billing service and its purchase screen. A purchase is unpaid (the screen answers that the
 * user cancelled) unless a test's own call sets one with setPurchase; the purchase data and its
 * signature are the test's own.
 */
package standin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import co.fentenex.game.iab.core.InAppBillingService;

public class StoreStandIn extends InAppBillingService.Stub {
    private static final Map<String, String[]> purchases = new ConcurrentHashMap<>();
    private final Context context;

    public StoreStandIn(Context context) {
        this.context = context;
    }

    /** A test's own call: the next purchase of this sku is paid, with this data and signature. */
    public static void setPurchase(String sku, String purchaseData, String signature) {
        purchases.put(sku, new String[]{purchaseData, signature});
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent intent = new Intent(context, PurchaseScreen.class).putExtra("sku", sku);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** The store's purchase screen: answers at once with the purchase set for the sku, if any. */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] purchase = purchases.remove(getIntent().getStringExtra("sku"));
            if (purchase == null)
                setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
            else
                setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                        .putExtra("INAPP_PURCHASE_DATA", purchase[0]).putExtra("INAPP_DATA_SIGNATURE", purchase[1]));
            finish();
        }
    }
}
