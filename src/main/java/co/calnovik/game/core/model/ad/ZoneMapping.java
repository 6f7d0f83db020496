package co.calnovik.game.core.model.ad;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ZoneMapping {
    /**
     * Provider name to placement to zone id.
     */
    @SerializedName("zone_id_mapping")
    private Map<String, Map<String, String>> zoneIdMapping;

    /**
     * Provider name to ad format type to zone id.
     */
    @SerializedName("default_mapping")
    private Map<String, Map<String, String>> defaultMapping;

    /**
     * E.g. get("tapsell").get("menu") gives the zone id for placement "menu". Both maps are null
     * when absent.
     */
    public Map<String, Map<String, String>> getZoneIdMapping() {
        return zoneIdMapping;
    }

    public Map<String, Map<String, String>> getDefaultMapping() {
        return defaultMapping;
    }
}
