/*
 * Runs an ad request through mediation: it checks app status and the attribute params, waits for
 * consent post-init, loads the zone's waterfall, registers one request state (or one per ad when
 * several are asked for), then calls ad networks in waterfall order. The maps resultListeners and
 * waterfalls are keyed by request id and shared between requestAd, onWaterfallLoaded and
 * requestFromAdNetworks. The relay handlers set up in init take a listener out of resultListeners
 * and notify it on the UI executor. requestFromAdNetworks runs again after a failure of the ad
 * network still pending and after each gap time, and stops when findAdNetworkToRequest finds
 * nothing unfilled.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.getAppStatus
import ir.tapsell.getConfigId
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.AdNetworkResult
import ir.tapsell.mediation.AdapterRegistry2
import ir.tapsell.mediation.MediationResult
import ir.tapsell.mediation.MediationDependencies
import ir.tapsell.mediation.MediatorDependencies
import ir.tapsell.mediation.NetworkInfoHelper
import ir.tapsell.mediation.ParamsValidator
import ir.tapsell.mediation.RequestStateAccessor
import ir.tapsell.mediation.WaterfallListener
import ir.tapsell.mediation.AdNetworkRequestConfig
import ir.tapsell.mediation.ConsentTaskAction
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.IdGenerator
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.rx.justDo
import kotlin.collections.ArrayList

internal class RequestMediator(
    private val waterfallProvider: MediatorDependencies,
    private val requestStateHolder: RequestStateAccessor,
    private val adapterProvider: AdapterRegistry2,
    private val networkInfoHelper: NetworkInfoHelper,
    private val userConsentCourier: MediationDependencies,
    private val config: TapsellConfig
) {

    /**
     * Keyed by the id each state was registered under, so one listener can sit under several ids.
     * Example: adCount 3 stores it under 3 generated ids, so it can get up to 3 callbacks, one per
     * sub request.
     */
    private val resultListeners: MutableMap<String, RequestResultListener> = mutableMapOf()
    /**
     * Keyed by the group request id; requestFromAdNetworks throws InvalidRequestStateError if the
     * entry is missing.
     */
    private val waterfalls: MutableMap<String, Waterfall> = mutableMapOf()

    init {
        // Removing the listener before notifying it means a later fill or response for the same id
        // finds nothing and notifies no one.
        requestStateHolder.fillInfoRelay.justDo { fillInfo: AdFillInfo ->
            resultListeners.remove(fillInfo.requestId)?.let {
                uiExecutor {
                    it.onSuccess(fillInfo.requestId)
                }
            }
        }

        // If the fill handler already removed this id's listener, the response is ignored, so a
        // filled request is never also reported as a failure.
        requestStateHolder.responseRelay.justDo { requestResult: AdNetworkResult ->
            resultListeners.remove(requestResult.requestInfo.requestId)?.let {
                uiExecutor {
                    it.onFailure()
                }
            }
        }
    }

    /**
     * adCount must be 1 or more, but it is only checked in onWaterfallLoaded, after the waterfall
     * has loaded.
     */
    fun requestAd(
        request: AdRequest,
        activity: Activity?,
        adPlusAttributes: Map<String, String>?,
        listener: RequestResultListener,
        adCount: Int
    ) {
        Tlog.info(
            TAG, RELATED_COMPONENT,
            "New ad request was received",
            "Type" to request.type,
            "Zone" to request.zoneId,
            "Count" to adCount
        )

        // On rejection the listener is notified later on the UI executor, and the caller also gets
        // the exception at once.
        if (config.getAppStatus().isDisabled) {
            uiExecutor {
                listener.onFailure()
            }
            throw InactiveAppStatusError
        } else if (adPlusAttributes != null) {
            if (ParamsValidator.isInvalid(adPlusAttributes)) {
                uiExecutor {
                    listener.onFailure()
                }
                throw InvalidRequestParamsError("")
            }
        }

        // The consent task is handed over before the waterfall is requested.
        userConsentCourier.coreLifecycle.waitForPostInit(ConsentTaskAction(userConsentCourier, activity))

        val zoneId = request.zoneId
        // The request goes on in onWaterfallLoaded only when the provider calls this listener
        // back.
        waterfallProvider.requestWaterfall(
            zoneId = zoneId,
            adPlusAttributes = adPlusAttributes,
            listener = WaterfallListener { waterfall ->
                onWaterfallLoaded(request, adCount, activity, listener, waterfall)
            }
        )
    }

    private fun onWaterfallLoaded(
        request: AdRequest,
        adCount: Int,
        activity: Activity?,
        listener: RequestResultListener,
        waterfall: Waterfall
    ) {
        // Stored first because requestFromAdNetworks looks the waterfall up by request.id.
        waterfalls[request.id] = waterfall

        val groupReqId = request.id
        val zoneId = request.zoneId
        val adType = request.type
        val waterfallId = waterfall.id
        // Keeps waterfall order; every registered state gets the same list.
        val adnetworks = waterfall.waterfall.map { it.adNetwork }
        val networkType = networkInfoHelper.getNetworkType()
        val configId = config.getConfigId()

        // With 1 ad the group id is the state id. With N ≥ 2 ads, N fresh ids are registered and
        // the group id has no state of its own. With 0 or a negative count, TapsellException is
        // thrown and the listener is never called.
        val ids = if (adCount == 1) {
            requestStateHolder.stateHolder.registerRequest(
                groupReqId,
                zoneId,
                adType,
                waterfallId,
                adnetworks,
                networkType,
                configId
            )
            listOf(groupReqId)
        } else if (adCount >= 2) {
            // Each requested ad gets its own sub request, grouped under the original request id
            val reqIds = (1..adCount).map { IdGenerator.generateId() }
            reqIds.forEach {
                requestStateHolder.stateHolder.registerRequest(
                    it,
                    zoneId,
                    adType,
                    waterfallId,
                    adnetworks,
                    networkType,
                    configId
                )
            }

            // Wraps the state objects just registered, so findAdNetworkToRequest later reads their
            // live filled flag and adNetwork.
            val subRequestList = RequestStateAccessor.SubRequestList(
                sub = reqIds.map {
                    RequestStateAccessor.SubRequestState(
                        id = it,
                        state = requestStateHolder.stateHolder.waterfallStates[it]
                            ?: throw InvalidRequestStateError("Could not find a sub request's state.")
                    )
                }
            )
            // An entry here is what sends findAdNetworkToRequest down the sub request path for
            // this group.
            requestStateHolder.subRequestMap[groupReqId] = subRequestList
            reqIds
        } else {
            throw TapsellException("Invalid request count was provided: $adCount")
        }

        // Registered before the first ad network call, so an early fill can still find its
        // listener.
        ids.forEach {
            resultListeners[it] = listener
        }

        requestFromAdNetworks(request, activity)
    }

    private fun requestFromAdNetworks(request: AdRequest, activity: Activity?) {
        // Null means no unfilled request with a known ad network is left, which ends this chain
        // quietly.
        val requestConfig = findAdNetworkToRequest(request) ?: return
        val waterfall = waterfalls[request.id]
            ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")
        val adNetwork = requestConfig.adNetwork
        // The first waterfall entry for this network supplies the zone, timeout, gap time and
        // options.
        val adConfig = waterfall.waterfall.find { options ->
            options.adNetwork == adNetwork
        }
            ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

        // Maps each request type to the matching adapter request. Only the IMA pre-roll passes its
        // views and video path on.
        val params = when (request) {
            is AdRequest.Rewarded -> AdapterRequest.Rewarded(
                mediationRequestIds = requestConfig.ids,
                zoneId = adConfig.zoneId
            )
            is AdRequest.Interstitial -> AdapterRequest.Interstitial(
                mediationRequestIds = requestConfig.ids,
                zoneId = adConfig.zoneId
            )
            is AdRequest.Native -> AdapterRequest.Native(
                mediationRequestIds = requestConfig.ids,
                zoneId = adConfig.zoneId,
                videoOnly = adConfig.nativeVideoOnly
            )
            is AdRequest.PreRoll ->
                when (request) {
                    is AdRequest.PreRoll.Default -> AdapterRequest.PreRoll.Default(
                        mediationRequestIds = requestConfig.ids,
                        zoneId = adConfig.zoneId
                    )
                    is AdRequest.PreRoll.Ima -> AdapterRequest.PreRoll.Ima(
                        mediationRequestIds = requestConfig.ids,
                        zoneId = adConfig.zoneId,
                        container = request.container,
                        companionContainer = request.companionContainer,
                        videoPlayer = request.videoPlayer,
                        videoPath = request.videoPath
                    )
                }


            is AdRequest.Banner -> AdapterRequest.Banner(
                mediationRequestIds = requestConfig.ids,
                zoneId = adConfig.zoneId,
                bannerSize = request.bannerSize
            )
        }

        /**
         * Request timeouts are handled in the mediator.
         */
        val handler: AdNetworkRequestListener =
            object : MediatorListener(requestConfig.ids, adConfig.timeout) {
                override fun onSubRequestSucceeded(
                    id: String,
                    subNetworksResponse: List<AdNetworkFillResponse>
                ) {
                    requestStateHolder.adNetworkRequestFilled(
                        id = id,
                        adNetwork = adNetwork,
                        options = adConfig.options,
                        subNetworksResponse = subNetworksResponse
                    )
                }

                override fun onSubRequestFailed(
                    id: String,
                    errorMessage: String,
                    subNetworksResponse: List<AdNetworkFillResponse>
                ) {

                    // The failure is recorded first, and the pending network is read afterwards.
                    // The group lookup in pendingRequestMap comes first, and
                    // stateHolder.pendingAdNetworks is the fallback for single requests.
                    requestStateHolder.adNetworkRequestFailed(id, adNetwork, errorMessage, subNetworksResponse)

                    // Move on only if this adNetwork is still the one being requested
                    val pendingAdNetwork = requestStateHolder.pendingRequestMap[request.id]
                        ?: requestStateHolder.stateHolder.pendingAdNetworks[request.id]
                    if (pendingAdNetwork == adNetwork) {
                        requestFromAdNetworks(request, activity)
                    }
                }
            }

        // When no adapter is available, every id fails at once through handler.onFailure with the
        // adapter state's message. The waterfall then moves on just as it does after a network
        // failure.
        val adapterState = adapterProvider.resolveState(adNetwork, params.type)
        if (adapterState is MediationResult.Available) {
            Tlog.trace(
                TAG, RELATED_COMPONENT,
                "Requesting an adNetwork for ${params.type} ad",
                "AdNetwork" to adNetwork,
                "Count" to params.mediationRequestIds.size,
                "AdNetworkZone" to params.zoneId
            )
            adapterState.adapter.requestNewAd(
                request = params,
                activity = activity,
                listener = handler
            )
        } else {
            params.mediationRequestIds.forEach { id ->
                handler.onFailure(
                    id,
                    adapterState.message,
                    listOf()
                )
            }
        }

        // Schedules the next waterfall step after the gap time even while this adNetwork is
        // still pending; findAdNetworkToRequest returns null once everything is filled, which ends
        // the chain.
        cpuExecutor(adConfig.gapTime) {
            requestFromAdNetworks(request, activity)
        }
    }

    /**
     * Sub request path example: s1 is filled and s2, s3 are unfilled, both at network B. This
     * gives config(B, [s2, s3]) and sets pendingRequestMap[group] = B. If s2 were at B and s3 at
     * C, it would throw. If every sub request is filled, or their shared network is null, the
     * lookup falls through to the single path on the group id.
     */
    private fun findAdNetworkToRequest(request: AdRequest): AdNetworkRequestConfig? {
        val grpId = request.id

        requestStateHolder.subRequestMap[grpId]?.let { subRequestList ->
            val subRequests = subRequestList.sub
            val requestConfig = subRequests.filter { !it.state.filled }
                .takeIf { it.isNotEmpty() }
                ?.let { notFilledSubRequests ->
                    val adNetworks = notFilledSubRequests
                        .map { it.state.adNetwork }
                        .distinct()
                        .takeIf { it.size == 1 }
                        ?: throw InvalidRequestStateError("Different states were found for unfilled sub requests.")

                    // A null network for the unfilled sub requests gives a null config instead of
                    // a request.
                    adNetworks[0]?.let { adNetwork ->
                        AdNetworkRequestConfig(
                            adNetwork = adNetwork,
                            ids = notFilledSubRequests.map { it.id }
                        )
                    }
                }

            requestConfig?.let {
                requestStateHolder.pendingRequestMap[grpId] = it.adNetwork
                return it
            }
        }

        // Single path: only an unfilled state yields a network, and that network is recorded as
        // pending for the failure check in onSubRequestFailed.
        val adNetwork: AdNetwork.Name? = requestStateHolder.stateHolder.waterfallStates[grpId]
            ?.takeIf { !it.filled }
            ?.run {
                adNetwork
            }?.also {
                requestStateHolder.stateHolder.pendingAdNetworks[grpId] = it
            }

        return adNetwork?.let {
            AdNetworkRequestConfig(
                adNetwork = it,
                ids = listOf(grpId)
            )
        }
    }

    /**
     * Forwards each id from the adapter callbacks at most once; after the timeout, late callbacks
     * for the ids it reported are dropped. Example: ids [a, b], and a succeeds before the timeout,
     * so a leaves pendingIds. At the timeout only b gets "Tapsell timeout", and a later
     * onFailure(b) is ignored.
     */
    private abstract class MediatorListener(ids: List<String>, timeout: Time) :
        AdNetworkRequestListener {

        /**
         * Filled only by the timeout task; onSuccess and onFailure just check it.
         */
        private var completedIds: ArrayList<String> = arrayListOf()
        private val pendingIds: MutableList<String> = ids.toMutableList()

        init {
            // The timer starts when the listener is built, which is before requestNewAd is called.
            cpuExecutor(timeout) {
                for (id in pendingIds) {
                    completedIds.add(id)
                    onSubRequestFailed(id, "Tapsell timeout", listOf())
                }
            }
        }

        override fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            if (completedIds.contains(id)) {
                return
            }

            onSubRequestSucceeded(id, subNetworksResponse)

            // Removed after forwarding, so the timeout task no longer reports this id.
            pendingIds.remove(id)
        }

        abstract fun onSubRequestSucceeded(
            id: String,
            subNetworksResponse: List<AdNetworkFillResponse>
        )

        abstract fun onSubRequestFailed(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>
        )

        override fun onFailure(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>
        ) {
            if (completedIds.contains(id)) {
                return
            }

            onSubRequestFailed(id, errorMessage, subNetworksResponse)

            // Same as onSuccess: a failed id leaves pendingIds, so the timeout will not report it
            // a second time.
            pendingIds.remove(id)
        }
    }

    /**
     * Shared tag and component labels for the Tlog calls in this class.
     */
    companion object {
        private const val TAG = "Mediator"
        private const val RELATED_COMPONENT = "Request"
    }
}
