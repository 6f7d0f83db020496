/*
 * A bound Android service that shares one IabManager, created in onCreate from the application
 * context, as the binder for clients whose intent carries the expected bind action. Any other or
 * empty action is logged and gets null. The manager is disposed when the service is destroyed, so
 * clients must not keep using it after that.
 */
package co.fentenex.game.iab.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import co.calnovik.game.core.logging.Logger;

public class AbrIabService extends Service {

    private IabManager iabManager;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("AbrIabService", "Binding to Example iab service.");
        String error = null;
        if (intent != null && !(TextUtils.isEmpty(intent.getAction()))) {
            if (intent.getAction().equals("co.fentenex.game.iab.service.action.BIND")) {
                // return the binder instance
                return iabManager;
            } else {
                error = "Binding failed because action is invalid, action : " + intent.getAction();
            }
        } else {
            error = "Binding failed because action is empty.";
        }
        Logger.error("AbrIabService", error);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        iabManager = IabManager.create(this.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null guard skips dispose when onCreate left no manager assigned.
        if (iabManager != null)
            iabManager.dispose();
    }
}
