package ir.tapsell.mediation.ad.request

/**
 * An ad network adapter's answer for each mediation request id it was asked to fill.
 */
interface AdNetworkRequestListener {
    /**
     * id is one of the mediation request ids in the adapter request.
     */
    fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>)

    fun onFailure(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>)
}
