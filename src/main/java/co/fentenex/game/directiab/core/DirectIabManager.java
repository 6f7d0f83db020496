package co.fentenex.game.directiab.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.fentenex.game.directiab.activity.PurchaseActivity;
import co.fentenex.game.directiab.api.ResultBundles;
import co.fentenex.game.directiab.model.PurchaseRequest;
import co.fentenex.game.iab.core.InAppBillingService;

/**
 * The direct-IAB billing binder: its buy intent opens PurchaseActivity, which is paid on the web.
 */
public class DirectIabManager extends InAppBillingService.Stub {
    private final Context context;

    private DirectIabManager(Context context) {
        this.context = context;
    }

    public static DirectIabManager create(Context context) {
        return new DirectIabManager(context);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // The request goes as a Serializable extra under INTENT_EXTRA_DATA, and PurchaseActivity
        // must read it with that same key.
        Intent intent = new Intent(context, PurchaseActivity.class)
                .putExtra("INTENT_EXTRA_DATA", new PurchaseRequest(sku, type, developerPayload));
        Bundle bundle = ResultBundles.forResponseCode(0);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with this product. FLAG_IMMUTABLE keeps the receiver from changing them.
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
