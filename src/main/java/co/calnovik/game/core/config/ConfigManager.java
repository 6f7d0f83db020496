package co.calnovik.game.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import co.calnovik.game.core.network.ApiClient;
import co.calnovik.game.core.util.Logger;

/**
 * Serves the SDK config: the last one stored until the server's answer replaces it.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final String PREFS = "fentenex_config";
    private static final String KEY_CONFIG = "sdk_config";

    private final SharedPreferences prefs;
    private final ApiClient api;
    private final Gson gson = new Gson();
    /**
     * Volatile because fetch() swaps it on the SDK executor while other threads read it.
     */
    private volatile SdkConfig config;

    public ConfigManager(Context context, ApiClient api) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.api = api;
        // A config stored by an earlier fetch is used at once, before the server answers.
        SdkConfig stored = parse(prefs.getString(KEY_CONFIG, null));
        this.config = stored != null ? stored : new SdkConfig();
    }

    /**
     * Never null; before any config is known it holds no ad config.
     */
    public SdkConfig getConfig() {
        return config;
    }

    /**
     * Fetches the config from the server and stores it; a failure keeps the current one.
     */
    public void fetch() {
        try {
            ApiClient.Response response = api.get("sdk/config");
            // A non-2xx answer, or a body that parses to nothing, leaves the current config in
            // place.
            SdkConfig fetched = response.isSuccessful() ? parse(response.body) : null;
            if (fetched == null) {
                Logger.error(TAG, "Config not fetched (HTTP " + response.code + ")");
                return;
            }
            // The raw body is stored only after it parsed, so the constructor re-reads a body
            // known to parse.
            config = fetched;
            prefs.edit().putString(KEY_CONFIG, response.body).apply();
            Logger.debug(TAG, "Config fetched");
        } catch (Exception e) {
            Logger.error(TAG, "Config not fetched: " + e);
        }
    }

    private SdkConfig parse(String json) {
        return json == null ? null : gson.fromJson(json, SdkConfig.class);
    }
}
