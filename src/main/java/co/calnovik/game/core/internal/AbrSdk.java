package co.calnovik.game.core.internal;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import co.calnovik.game.core.analytics.EventTracker;
import co.calnovik.game.core.config.ConfigManager;
import co.calnovik.game.core.model.DeviceInfo;
import co.calnovik.game.core.network.ApiClient;
import co.calnovik.game.core.util.Logger;
import co.calnovik.game.core.util.MetaDataReader;

/**
 * The SDK core: the application's keys, its config, its events and the device's info.
 */
public class AbrSdk {
    private static final String TAG = "FenteNex";
    /**
     * Used when the manifest has no co.fentenex.API_URL meta-data.
     */
    private static final String DEFAULT_API_URL = "https://sdkapi.fentenex.ir/";

    /**
     * One thread, so the config fetch, events and direct-IAB calls run one at a time in the order
     * queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String apiKey;
    private String signKey;
    private ApiClient apiClient;
    private Components components;
    private EventTracker eventTracker;
    private DeviceInfo deviceInfo;

    /**
     * Every getter gives null until this has run.
     */
    public void initialize(String apiKey, String signKey, Context context) {
        // The application context is kept so that no activity is held by the SDK.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apiKey = apiKey;
        this.signKey = signKey;
        String apiUrl = MetaDataReader.readMetaData(appContext).getString("co.fentenex.API_URL", DEFAULT_API_URL);
        apiClient = new ApiClient(apiUrl, apiKey);
        deviceInfo = new DeviceInfo(appContext);
        components = new Components(new ConfigManager(appContext, apiClient));
        eventTracker = new EventTracker(apiClient, executor);
        ConfigManager configManager = components.getConfigManager();
        // Queued first, so the config fetch goes out before any event or purchase call.
        executor.execute(configManager::fetch);
        Logger.log(TAG, "FenteNex initialized");
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSignKey() {
        return signKey;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Components getComponents() {
        return components;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
