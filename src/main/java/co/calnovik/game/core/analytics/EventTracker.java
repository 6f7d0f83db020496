package co.calnovik.game.core.analytics;

import com.google.gson.Gson;

import java.util.concurrent.Executor;

import co.calnovik.game.core.analytics.event.AdEvent;
import co.calnovik.game.core.network.ApiClient;
import co.calnovik.game.core.util.Logger;

/**
 * Sends the SDK's events to the FenteNex server in the background.
 */
public class EventTracker {
    /**
     * Log tag shared by the sent and not-sent lines of every event.
     */
    private static final String TAG = "EventTracker";

    private final ApiClient api;
    private final Executor executor;
    private final Gson gson = new Gson();

    public EventTracker(ApiClient api, Executor executor) {
        this.api = api;
        this.executor = executor;
    }

    /**
     * The event is turned into JSON on the caller's thread. Only the POST runs on the executor.
     */
    public void track(AdEvent event) {
        String json = gson.toJson(event);
        // Any HTTP answer, 2xx or not, is logged as sent. An exception is logged and the event is
        // dropped, with no retry.
        executor.execute(() -> {
            try {
                ApiClient.Response response = api.post("sdk/events", json);
                Logger.debug(TAG, "Event " + event.getName() + " sent (HTTP " + response.code + ")");
            } catch (Exception e) {
                Logger.error(TAG, "Event " + event.getName() + " not sent: " + e);
            }
        });
    }
}
