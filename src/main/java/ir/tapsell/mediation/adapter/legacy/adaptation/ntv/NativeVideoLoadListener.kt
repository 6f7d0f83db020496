/*
 * Turns the Tapsell SDK's native video load callbacks for one request into results for the
 * mediation request listener, each on cpuExecutor. The three failure callbacks report onFailure,
 * with the SDK's message or a fixed text. A filled request stores the video ad under requestId in
 * the adapter's adInfos.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

internal class NativeVideoLoadListener(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adapter: NativeVideoAdapter,
    private val zoneId: String,
) : TapsellNativeVideoAdLoadListener {

    override fun onError(message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, emptyList())
        }
    }

    override fun onNoAdAvailable() {
        cpuExecutor {
            listener.onFailure(requestId, "No ad available", emptyList())
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            listener.onFailure(requestId, "No connection.", emptyList())
        }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        cpuExecutor {
            // The ad is stored before onSuccess, so the entry already exists when the success is
            // handled.
            adapter.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, tapsellNativeVideoAd)
            listener.onSuccess(requestId, emptyList())
        }
    }
}
