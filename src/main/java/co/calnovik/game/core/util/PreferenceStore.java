package co.calnovik.game.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import co.calnovik.game.core.AbrApplication;

/**
 * The SDK's saved values, in one preferences file of the application. Reads use the application's
 * own context.
 */
public class PreferenceStore {
    private static final String PREFS = "fentenex_prefs";
    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    /**
     * The writing context is reduced to its application context, the same file getString reads.
     */
    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Null when nothing was saved under the key.
     */
    public String getString(String key) {
        // SharedPreferences shows an apply() write to reads at once, before it reaches disk.
        return prefs(AbrApplication.getContext()).getString(key, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
