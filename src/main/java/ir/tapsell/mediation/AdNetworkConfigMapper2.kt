/*
 * Talks to the mediation server through a MediationApi built from the configured API base URL, and
 * turns raw ad network configs into typed ones. Every request carries the user id, the platform
 * name, the SDK version constants and the mediation application id. Waterfall requests also send a
 * body with the current network type and operator name. Responses go through callBy to mapper or
 * callback objects, and failures go straight to onFailure; both waterfall mappers are also given
 * this instance.
 */
package ir.tapsell.mediation

import ir.tapsell.getApiBaseUrl
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.platform
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.report.Report
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.common.callBy

internal class AdNetworkConfigMapper2(
    val userInfoHolder: UserInfoHolder,
    val networkInfoHelper: NetworkInfoHelper,
    val simInfoHelper: SimInfoHelper,
    tapsellConfig: TapsellConfig,
    moshi: TapsellMoshi,
) {

    /**
     * Built once at construction, so a base URL change made afterwards is not picked up by this
     * service.
     */
    val apiService: MediationApi = ServiceGenerator.createService(
        tapsellConfig.getApiBaseUrl(),
        MediationApi::class.java,
        moshi
    )

    /**
     * Keeps the order and subtype of each raw config. The network name must exactly equal an
     * AdNetwork.Name constant, case included, so any other string maps to Unknown and logs a
     * warning instead of failing.
     */
    fun convertAdNetworkConfigs(networkConfigs: List<RawAdNetworkAdConfig>): List<AdNetworkAdConfig> {
        return networkConfigs.map { config ->
            val name =
                enumValues<AdNetwork.Name>().firstOrNull { it.name == config.adNetwork }
                    ?: AdNetwork.Name.Unknown.also {
                        Tlog.warn("Mediator", "Unknown adNetwork name was received in waterfall", "Name" to config.adNetwork)
                    }

            // Only Native carries the extra nativeVideoOnly flag; the other four subtypes copy the
            // same zone, gap time, timeout and options fields.
            when (config) {
                is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                    name,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options,
                )

                is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                    name,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options
                )

                is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                    name,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.nativeVideoOnly,
                    config.options
                )

                is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                    name,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options
                )

                is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                    name,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options
                )
            }
        }
    }

    /**
     * The ad networks enabled for this app, as AdNetworkConfig list.
     */
    fun getAdNetworksConfig(onSuccess: (Any?) -> Unit, onFailure: (Throwable) -> Unit) =
        apiService.getAdNetworksConfig(userId(), platformName(), SDK_VERSION_NAME, SDK_VERSION_CODE, appId())
            .callBy(AdNetworkConfigMapper(onSuccess), onFailure)

    /**
     * Posts a request body with null request params, unlike zone waterfall requests.
     */
    fun requestDefaultWaterfalls(onSuccess: (Map<String, Waterfall>) -> Unit, onFailure: (Throwable) -> Unit) =
        apiService.postDefaultWaterfall(userId(), platformName(), SDK_VERSION_NAME, SDK_VERSION_CODE, appId(), waterfallRequest(null))
            .callBy(WaterfallMapper(onSuccess, this), onFailure)

    /**
     * Here appId is passed first, while the other calls pass it last; these positional arguments
     * must follow the MediationApi method's parameter order.
     */
    fun requestZoneWaterfall(
        zoneId: String,
        onSuccess: (Waterfall) -> Unit,
        onFailure: (Throwable) -> Unit,
        requestParams: Map<String, String>?
    ) = apiService.postZoneWaterfall(appId(), userId(), platformName(), SDK_VERSION_NAME, SDK_VERSION_CODE, zoneId, waterfallRequest(requestParams))
        .callBy(WaterfallMapper2(onSuccess, zoneId, this), onFailure)

    /**
     * The response body is ignored; ResponseBodyCallback only signals success.
     */
    fun sendReport(reports: List<Report>, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) =
        apiService.sendReport(userId(), platformName(), SDK_VERSION_NAME, SDK_VERSION_CODE, appId(), reports)
            .callBy(ResponseBodyCallback(onSuccess), onFailure)

    /**
     * Reads the network type and operator name at call time, so each request reflects the current
     * connection; the operator name may be null.
     */
    private fun waterfallRequest(params: Map<String, String>?) = WaterfallRequest(
        networkInfoHelper.getNetworkType().name,
        simInfoHelper.getOperatorName(),
        requestParams = params
    )

    /**
     * A missing user id is sent as an empty string rather than null.
     */
    private fun userId() = userInfoHolder.userId.orEmpty()

    private fun appId() = TapsellInternals.getMediationApplicationId()

    private fun platformName() = platform().name

    private companion object {
        const val SDK_VERSION_NAME = "1.0.1-beta03"
        const val SDK_VERSION_CODE = "100000153"
    }
}
