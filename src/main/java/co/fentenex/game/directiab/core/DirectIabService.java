/*
 * A bound Android service that hands clients one DirectIabManager binder, built once in onCreate
 * from the application context. A bind succeeds only when the intent's action equals the expected
 * bind action; otherwise the reason is logged and onBind returns null.
 */
package co.fentenex.game.directiab.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import co.calnovik.game.core.logging.Logger;

public class DirectIabService extends Service {

    private DirectIabManager binder;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("DirectIabService", "Binding to Example iab service.");
        String error = null;
        // A null intent and an empty or null action both take the else branch. Returning null from
        // onBind means the system gives the client no binder.
        if (intent != null && !(TextUtils.isEmpty(intent.getAction()))) {
            if (intent.getAction().equals("co.fentenex.game.directiab.InAppBillingService.BIND")) {
                return binder;
            } else {
                error = "Binding failed because action is invalid, action : " + intent.getAction();
            }
        } else {
            error = "Binding failed because action is empty.";
        }
        Logger.error("DirectIabService", error);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = DirectIabManager.create(this.getApplicationContext());
    }
}
