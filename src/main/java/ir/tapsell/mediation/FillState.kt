/*
 * Models the fill outcome of a single ad network within a request waterfall. Each state except
 * Pending converts to an AdNetworkFillResponse for reporting, carrying the network's name, a
 * status, the elapsed duration and any sub-network responses.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

internal sealed class FillState {
    /**
     * Builds the report entry for the network with the given name; the state decides the status
     * and extra fields.
     */
    abstract fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse

    object Initial : FillState() {
        override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
            // Only the name is set, so status and other fields take the response's defaults.
            return AdNetworkFillResponse(name.name)
        }
    }

    /**
     * Sub-network responses are passed through unchanged.
     */
    data class Filled(val duration: Time, val subNetworksResponse: List<AdNetworkFillResponse>) :
        FillState() {
        override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
            return AdNetworkFillResponse(
                name.name,
                AdNetworkFillStatus.FILLED,
                duration,
                subNetworksResponse = subNetworksResponse
            )
        }
    }

    /**
     * Same fields as Filled, but with LATE_FILL status.
     */
    data class LateFilled(val duration: Time, val subNetworksResponse: List<AdNetworkFillResponse>) :
        FillState() {
        override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
            return AdNetworkFillResponse(
                name.name,
                AdNetworkFillStatus.LATE_FILL,
                duration,
                subNetworksResponse = subNetworksResponse
            )
        }
    }

    data class Failed(
        val message: String, val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ) : FillState() {
        override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
            // Passes the failure message together with the duration and sub-network responses.
            return AdNetworkFillResponse(
                name.name,
                AdNetworkFillStatus.FAILED,
                duration,
                message,
                subNetworksResponse
            )
        }
    }

    data class Pending(val startTime: Time) : FillState() {
        override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
            // A Pending state has no outcome yet, so callers must not build responses while any
            // network is still pending, or this throws.
            throw TapsellException("Invalid PENDING state was found in request waterfall state")
        }
    }
}
