package ir.tapsell.mediation

import ir.tapsell.apiBaseUrl
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator
import ir.tapsell.user.UserInfoHolder

/**
 * Maps raw waterfall configs into typed ad network configs; the API service is created eagerly at
 * construction.
 */
internal class AdNetworkConfigMapper2(
    val userInfoHolder: UserInfoHolder,
    val networkInfoHelper: NetworkInfoHelper,
    val simInfoHelper: SimInfoHelper,
    tapsellConfig: TapsellConfig,
    moshi: TapsellMoshi,
) {

    val apiService: MediationApi = ServiceGenerator.createService(
        tapsellConfig.apiBaseUrl,
        MediationApi::class.java,
        moshi
    )

    /**
     * Output keeps the input's order and size, one entry per raw config; an empty list gives an
     * empty list.
     */
    fun convertAdNetworkConfigs(networkConfigs: List<RawAdNetworkAdConfig>): List<AdNetworkAdConfig> {
        return networkConfigs.map { config ->
            val name =
                enumValues<AdNetwork.Name>().firstOrNull { it.name == config.adNetwork }
                    ?: AdNetwork.Name.Unknown.also {
                        Tlog.warn("Mediator", "Unknown adNetwork name was received in waterfall", "Name" to config.adNetwork)
                    }

            // Exhaustive over the raw subtypes; only Native carries the nativeVideoOnly flag, and
            // every type passes zone, gap time, timeout and options through unchanged.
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

}
