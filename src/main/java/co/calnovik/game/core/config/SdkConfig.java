package co.calnovik.game.core.config;

import com.google.gson.annotations.SerializedName;

import co.calnovik.game.core.model.ad.AdConfig;

/**
 * The SDK config that the FenteNex server holds for an application.
 */
public class SdkConfig {
    /**
     * Filled by Gson from the "ad_config" key. There is no setter.
     */
    @SerializedName("ad_config")
    private AdConfig adConfig;

    /**
     * Null when the server gives no ad config.
     */
    public AdConfig getAdConfig() {
        return adConfig;
    }
}
