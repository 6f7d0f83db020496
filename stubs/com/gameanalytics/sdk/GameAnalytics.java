/*
 * Stand-in for the GameAnalytics SDK, an analytics service that is not served here: called members
 * only. It keeps what it is sent (events, in order) and its settings.
 */
package com.gameanalytics.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameAnalytics {
    /** Each call made, as "name [arguments]", oldest first. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final String[] customDimensions = new String[3];
    private static boolean initialized;

    private static void keep(String name, Object... args) {
        calls.add(name + " " + Arrays.deepToString(args));
    }

    public static void setEnabledInfoLog(boolean flag) { keep("setEnabledInfoLog", flag); }
    public static void setEnabledVerboseLog(boolean flag) { keep("setEnabledVerboseLog", flag); }
    public static void configureAvailableResourceCurrencies(String... currencies) { keep("configureAvailableResourceCurrencies", (Object) currencies); }
    public static void configureAvailableResourceItemTypes(String... itemTypes) { keep("configureAvailableResourceItemTypes", (Object) itemTypes); }
    public static void configureAvailableCustomDimensions01(String... dimensions) { keep("configureAvailableCustomDimensions01", (Object) dimensions); }
    public static void configureAvailableCustomDimensions02(String... dimensions) { keep("configureAvailableCustomDimensions02", (Object) dimensions); }
    public static void configureAvailableCustomDimensions03(String... dimensions) { keep("configureAvailableCustomDimensions03", (Object) dimensions); }
    public static void configureBuild(String build) { keep("configureBuild", build); }
    public static void configureUserId(String userId) { keep("configureUserId", userId); }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        keep("initialize", gameKey);
        initialized = gameKey != null && secretKey != null;
    }

    public static void addAdEvent(int adAction, int adType, String adSdkName, String adPlacement) { keep("addAdEvent", adAction, adType, adSdkName, adPlacement); }
    public static void addAdEvent(int adAction, int adType, String adSdkName, String adPlacement, String fields, boolean mergeFields) { keep("addAdEvent", adAction, adType, adSdkName, adPlacement, fields, mergeFields); }
    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType) { keep("addBusinessEvent", currency, amount, itemType, itemId, cartType); }
    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType, String fields, boolean mergeFields) { keep("addBusinessEvent", currency, amount, itemType, itemId, cartType, fields, mergeFields); }
    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType, String receipt, String store, String signature) { keep("addBusinessEvent", currency, amount, itemType, itemId, cartType, receipt, store, signature); }
    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId, String cartType, String receipt, String store, String signature, String fields, boolean mergeFields) { keep("addBusinessEvent", currency, amount, itemType, itemId, cartType, receipt, store, signature, fields, mergeFields); }
    public static void addDesignEvent(String eventId) { keep("addDesignEvent", eventId); }
    public static void addDesignEvent(String eventId, String fields, boolean mergeFields) { keep("addDesignEvent", eventId, fields, mergeFields); }
    public static void addDesignEvent(String eventId, Map<String, Object> customFields) { keep("addDesignEvent", eventId, customFields); }
    public static void addDesignEvent(String eventId, float value) { keep("addDesignEvent", eventId, value); }
    public static void addDesignEvent(String eventId, float value, String fields, boolean mergeFields) { keep("addDesignEvent", eventId, value, fields, mergeFields); }
    public static void addErrorEvent(int severity, String message) { keep("addErrorEvent", severity, message); }
    public static void addErrorEvent(int severity, String message, String fields, boolean mergeFields) { keep("addErrorEvent", severity, message, fields, mergeFields); }
    public static void addProgressionEvent(int status, String progression01, String progression02, String progression03) { keep("addProgressionEvent", status, progression01, progression02, progression03); }
    public static void addProgressionEvent(int status, String progression01, String progression02, String progression03, String fields, boolean mergeFields) { keep("addProgressionEvent", status, progression01, progression02, progression03, fields, mergeFields); }
    public static void addProgressionEvent(int status, String progression01, String progression02, String progression03, double score) { keep("addProgressionEvent", status, progression01, progression02, progression03, score); }
    public static void addProgressionEvent(int status, String progression01, String progression02, String progression03, double score, String fields, boolean mergeFields) { keep("addProgressionEvent", status, progression01, progression02, progression03, score, fields, mergeFields); }
    public static void addResourceEvent(int flowType, String currency, float amount, String itemType, String itemId) { keep("addResourceEvent", flowType, currency, amount, itemType, itemId); }
    public static void addResourceEvent(int flowType, String currency, float amount, String itemType, String itemId, String fields, boolean mergeFields) { keep("addResourceEvent", flowType, currency, amount, itemType, itemId, fields, mergeFields); }

    /**
     * Always empty here; the SDK gives the ids the server assigned.
     */
    public static String getABTestingId() { return ""; }
    public static String getABTestingVariantId() { return ""; }
    /**
     * Always the default here, since no remote configs are ever fetched.
     */
    public static String getRemoteConfigsValueAsString(String key, String defaultValue) { return defaultValue; }
    /**
     * True as soon as initialize got both keys; the SDK waits for the server's configs.
     */
    public static boolean isRemoteConfigsReady() { return initialized; }

    /**
     * Stored without checking the configured values, which the SDK requires.
     */
    public static void setCustomDimension01(String dimension) { customDimensions[0] = dimension; keep("setCustomDimension01", dimension); }
    public static void setCustomDimension02(String dimension) { customDimensions[1] = dimension; keep("setCustomDimension02", dimension); }
    public static void setCustomDimension03(String dimension) { customDimensions[2] = dimension; keep("setCustomDimension03", dimension); }
}
