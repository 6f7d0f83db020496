package co.calnovik.game.core.util;

import com.google.gson.Gson;

public class JsonUtil {
    /**
     * Gson instances are thread-safe, so this one is shared across the executor and callers.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
