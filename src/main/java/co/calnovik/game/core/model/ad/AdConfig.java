package co.calnovik.game.core.model.ad;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Any of these is null when its key is absent. AdLoader checks zones and providers for that.
 */
public class AdConfig {
    @SerializedName("zone_mapping")
    private ZoneMapping zoneMapping;

    /**
     * Zone id to the minutes that must pass between two shows of that zone.
     */
    @SerializedName("interval_map")
    private Map<String, Long> intervalMap;

    /**
     * Zone id to where its ads come from.
     */
    @SerializedName("zones")
    private Map<String, ZoneInfo> zones;

    /**
     * Provider name to its settings.
     */
    @SerializedName("providers")
    private Map<String, ProviderConfig> providers;

    public ZoneMapping getZoneMapping() {
        return zoneMapping;
    }

    public Map<String, Long> getIntervalMap() {
        return intervalMap;
    }

    public Map<String, ZoneInfo> getZones() {
        return zones;
    }

    public Map<String, ProviderConfig> getProviders() {
        return providers;
    }
}
