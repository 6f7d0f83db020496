package co.calnovik.game.core.model.ad;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Where the ads of one zone come from: the ad network (provider), its own zone id and the options
 * its requests and shows read.
 */
public class ZoneInfo {
    @SerializedName("provider")
    private String provider;

    @SerializedName("provider_zone_id")
    private String providerZoneId;

    @SerializedName("options")
    private Map<String, String> options;

    public String getProvider() {
        return provider;
    }

    public String getProviderZoneId() {
        return providerZoneId;
    }

    /**
     * A missing options map and a missing option both give the default.
     */
    public String getOption(String name, String defaultValue) {
        String value = options == null ? null : options.get(name);
        return value != null ? value : defaultValue;
    }

    /**
     * A value that is not a whole number throws NumberFormatException.
     */
    public int getOptionInt(String name, int defaultValue) {
        String value = getOption(name, null);
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    /**
     * Any value other than "true", in any case, gives false.
     */
    public boolean getOptionBoolean(String name, boolean defaultValue) {
        String value = getOption(name, null);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
