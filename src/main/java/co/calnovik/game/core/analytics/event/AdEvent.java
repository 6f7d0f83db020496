package co.calnovik.game.core.analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * One ad event as sent to sdk/events. Gson leaves out fields that are null.
 */
public class AdEvent {
    @SerializedName("name")
    private final String name;
    @SerializedName("ad_format_type")
    private final String adFormatType;
    @SerializedName("placement")
    private final String placement;
    @SerializedName("provider_name")
    private final String providerName;

    public AdEvent(String name, String adFormatType, String placement, String providerName) {
        this.name = name;
        this.adFormatType = adFormatType;
        this.placement = placement;
        this.providerName = providerName;
    }

    /**
     * Read only for the log lines of EventTracker.
     */
    public String getName() {
        return name;
    }
}
