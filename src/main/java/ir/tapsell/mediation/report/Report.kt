/*
 * Defines the reports sent about ad requests: fills, refills, impression state changes and
 * revenue. Each concrete subclass fixes the report type and, for impressions, the ad state. It
 * passes the shared request context up to the sealed base. The base gives every report a creation
 * time and a generated id. Moshi adapters are generated for the concrete classes. Equality and
 * hashing use the id alone, so two reports are equal exactly when their ids match, whatever else
 * they hold.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.AdState
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.ReportType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.IdGenerator
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.now

/**
 * Holds the fields shared by every report. The type comes from each subclass, never from callers.
 * time and id default to now() and a fresh IdGenerator id when the report is built. Because they
 * are var, they can be replaced after construction.
 */
sealed class Report(
    @Json(name = "type") val type: ReportType,
    @Json(name = "requestId") val requestId: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "configId") val configId: String,
    @Json(name = "connection") val connectionType: NetworkType2,
    @Json(name = "privacySettings") val privacySettings: PrivacySettings,
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name?,
    @Json(name = "subNetwork") val subNetwork: String?,
    @Json(name = "requestResponseLatency") val requestResponseLatency: Time,
    @Json(name = "time") var time: Time = now(),
    @Json(name = "id") var id: String = IdGenerator.generateId(),
) {

    /**
     * Identity rests only on id. Two reports with the same id are equal even if their type or
     * payload differ, and final stops subclasses from changing this.
     */
    final override fun equals(other: Any?): Boolean {
        return (other is Report) && id == other.id
    }

    /**
     * Hashes the id only, to match equals. A report stays findable in a hash set or map while its
     * other fields change, but reassigning id after insertion would leave it in the wrong bucket.
     */
    final override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Fill report for a waterfall request, carrying the fill responses from each network and the
     * overall result. privacySettings defaults to a new PrivacySettings.factory.create() value
     * each time a report is built. This captures the settings in force at that moment unless the
     * caller passes its own.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result") val result: FillResult,
        privacySettings: PrivacySettings = PrivacySettings.factory.create(),
    ) : Report(
        type = ReportType.FILL,
        requestId = requestId,
        configId = configId,
        zoneId = zoneId,
        connectionType = connectionType,
        privacySettings = privacySettings,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency
    )

    /**
     * Matches Fill but is typed REFILL and has no waterfallId, so it carries only the responses
     * and the result.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result") val result: FillResult,
        privacySettings: PrivacySettings = PrivacySettings.factory.create(),
    ) : Report(
        type = ReportType.REFILL,
        requestId = requestId,
        configId = configId,
        zoneId = zoneId,
        connectionType = connectionType,
        privacySettings = privacySettings,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency
    )

    /**
     * Base for impression events. Every subclass is typed IMPRESSION and differs only by the fixed
     * AdState it passes plus any extra payload. Callers never choose the state themselves.
     */
    sealed class Impression(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        privacySettings: PrivacySettings,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "state") state: AdState,
    ) : Report(
        type = ReportType.IMPRESSION,
        requestId = requestId,
        configId = configId,
        zoneId = zoneId,
        connectionType = connectionType,
        privacySettings = privacySettings,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency
    ) {

        // Impression in state INITIAL, with no fields beyond the shared ones and waterfallId.
        // Unlike Fill, this constructor lists waterfallId second, before zoneId, so positional
        // calls must follow this order.
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.factory.create(),
        ) : Impression(
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            connectionType = connectionType,
            privacySettings = privacySettings,
            adNetwork = adNetwork,
            subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency,
            waterfallId = waterfallId,
            state = AdState.INITIAL
        )

        // Impression in state VERIFIED, with the same parameters and order as Initial.
        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.factory.create(),
        ) : Impression(
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            connectionType = connectionType,
            privacySettings = privacySettings,
            adNetwork = adNetwork,
            subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency,
            waterfallId = waterfallId,
            state = AdState.VERIFIED
        )

        // Impression in state FAILED. message carries the failure text and must not be null.
        // privacySettings stays last so it can still be left to its default.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            @Json(name = "message") val message: String,
            privacySettings: PrivacySettings = PrivacySettings.factory.create(),
        ) : Impression(
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            connectionType = connectionType,
            privacySettings = privacySettings,
            adNetwork = adNetwork,
            subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency,
            waterfallId = waterfallId,
            state = AdState.FAILED
        )

        // Impression in state CLOSED; completionState records how showing the ad ended.
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            @Json(name = "completionState") val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings = PrivacySettings.factory.create(),
        ) : Impression(
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            connectionType = connectionType,
            privacySettings = privacySettings,
            adNetwork = adNetwork,
            subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency,
            waterfallId = waterfallId,
            state = AdState.CLOSED
        )

        // Impression in state CLICKED, with no extra payload.
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.factory.create(),
        ) : Impression(
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            connectionType = connectionType,
            privacySettings = privacySettings,
            adNetwork = adNetwork,
            subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency,
            waterfallId = waterfallId,
            state = AdState.CLICKED
        )

        // Impression in state REWARDED, with no extra payload. The sealed Impression hierarchy has
        // six subclasses, so a when over Impression must cover Initial, Verified, Failed, Closed,
        // Clicked and Rewarded.
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.factory.create(),
        ) : Impression(
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            connectionType = connectionType,
            privacySettings = privacySettings,
            adNetwork = adNetwork,
            subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency,
            waterfallId = waterfallId,
            state = AdState.REWARDED
        )
    }

    /**
     * Revenue report tied to a waterfall, carrying the AdRevenue value for the ad. It is typed
     * REVENUE and extends Report directly rather than Impression, so a when over Impression does
     * not match it.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "revenue") val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettings.factory.create(),
    ) : Report(
        type = ReportType.REVENUE,
        requestId = requestId,
        configId = configId,
        zoneId = zoneId,
        connectionType = connectionType,
        privacySettings = privacySettings,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency
    )
}
