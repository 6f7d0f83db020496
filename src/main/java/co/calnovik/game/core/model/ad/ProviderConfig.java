package co.calnovik.game.core.model.ad;

import com.google.gson.annotations.SerializedName;

/**
 * An ad network's settings for this application.
 */
public class ProviderConfig {
    /**
     * The application's key at the ad network.
     */
    @SerializedName("key")
    private String key;

    /**
     * Null when the config has no "key" for the provider.
     */
    public String getKey() {
        return key;
    }
}
