/*
 * Stand-in for the IronSource SDK (see com.ironsource.mediationsdk.IronSource): its integration
 * check, which logs what it finds.
 */
package com.ironsource.mediationsdk.integration;

import android.content.Context;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Context context) {
        Log.i("IronSource", "Integration of " + context.getPackageName() + " checked");
    }
}
