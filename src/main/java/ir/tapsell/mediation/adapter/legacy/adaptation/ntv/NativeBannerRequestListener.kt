/*
 * Turns the Tapsell SDK's callbacks for one native banner request into results for the mediation
 * request listener, switching to cpuExecutor first. On success it stores the zone and ad id under
 * requestId in provider.adInfos before it reports success.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.TapsellAdRequestListener

class NativeBannerRequestListener(
    private val provider: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val zoneId: String,
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String?) {
        cpuExecutor {
            if (adId != null) {
                provider.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, adId)
                listener.onSuccess(requestId, emptyList())
            } else {
                // An available ad with a null id is reported as a failure.
                listener.onFailure(requestId, "Ad id is null", emptyList())
            }
        }
    }

    override fun onError(error: String?) {
        cpuExecutor {
            // A null SDK error becomes an empty message.
            listener.onFailure(requestId, error ?: "", emptyList())
        }
    }
}
