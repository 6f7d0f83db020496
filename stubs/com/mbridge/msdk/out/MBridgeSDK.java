/*
 * Stand-in for the Mintegral SDK (see MBridgeSDKFactory): it starts with the app's id and key and
 * answers on the main thread; it keeps the user's consent. A started SDK fills each ad load of a
 * unit on the main thread (see MBridgeAd).
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private Integer consentStatus;
    private volatile boolean initialized;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Only a missing or empty app id fails; the app key is not checked.
     */
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String appId = configuration.get("appId");
            if (appId == null || appId.isEmpty())
                listener.onInitFail("App id is empty");
            else {
                initialized = true;
                listener.onInitSuccess();
            }
        });
    }

    boolean isInitialized() {
        return initialized;
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    /** Null until consent is given. */
    public Integer getConsentStatus() {
        return consentStatus;
    }
}
