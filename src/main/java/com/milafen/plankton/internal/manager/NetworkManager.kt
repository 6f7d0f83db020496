package com.milafen.plankton.internal.manager

import android.os.Handler
import android.os.Looper
import com.milafen.plankton.internal.callback.SimpleCallback
import com.milafen.plankton.internal.data.ConnectionState2
import com.milafen.plankton.internal.exception.PlanktonRequestException
import com.milafen.plankton.internal.service.PingService
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit

/**
 * NetworkManager is responsible for handling connectivity state, pinging the server,
 * and managing pending retrofit or RxJava requests when the device is online again.
 */
@Singleton
class NetworkManager @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private var retrofit: Retrofit,
    private val timeManager: TimeManager,
) {

    /**
     * Indicates if a connection check is currently in progress.
     */
    private var checkingConnection = false

    /**
     * A handler to post tasks on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A queue of pending Retrofit requests that will be retried once a connection is active.
     */
    private var pendingRequests = ArrayDeque<RequestData<*>>()

    /**
     * A queue of pending RxJava requests that will be subscribed once a connection is active.
     */
    private var pendingRequestsRx = ArrayDeque<RxRequestData<*>>()

    /**
     * Builds the [PingService] lazily for the rest of the class.
     */
    @get:JvmName("lazyPingService")
    private val pingService: PingService by lazy {
        // Created on first use, so retrofit must be usable before the first ping or time request.
        getService(PingService::class.java)
    }

    /**
     * Kicks off an initial connection check and starts polling the connection state every 15 seconds.
     */
    fun start() {
        checkConnectionAndRetry()
        startConnectivityPolling()
    }

    /**
     * Returns true when the runtime info is initialized and a server time is known.
     */
    private fun isConnected(): Boolean {
        // Connected means both that runtime info is initialized and that a server time has been
        // stored. Network reachability alone is not enough.
        return runtimeInfoManager.isInitialized && timeManager.hasServerTime()
    }

    /**
     * Please call this when you resume your Activity/Fragment content again.
     * Check if we have any pending requests so that we can re-send them when we are online again.
     */
    fun onResume() {
        flushPendingRequests()
    }

    /**
     * Pings the server to synchronize the connection state.
     */
    private class SyncStatusRunnable(private val networkManager: NetworkManager) : Runnable {
        override fun run() {
            networkManager.pingServer()
        }
    }

    /**
     * Starts a repeating poll to check if the server is reachable by pinging the [pingService]
     * every 15 seconds.
     */
    private fun startConnectivityPolling() {
        val duration = 15L
        Observable.interval(duration, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // This runs one ping as soon as polling starts instead of waiting for the
                    // first 15 s tick. It uses a separate thread because pingServer blocks on
                    // execute().
                    Executors.newSingleThreadExecutor().execute(
                        SyncStatusRunnable(
                            this@NetworkManager
                        )
                    )
                }

                // Interval ticks arrive on a background scheduler, so the blocking ping here stays
                // off the main thread.
                override fun onNext(t: Long) {
                    pingServer()
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Pings the server and updates the "Online" state if the call is successful.
     */
    private fun pingServer() {
        try {
            // Only a thrown exception, such as a network failure, marks the state Offline. A
            // completed call with an error status code still counts as Online.
            getPingService().ping().execute()
            runtimeInfoManager.setNetworkState(ConnectionState2.Online)
        } catch (e: Exception) {
            runtimeInfoManager.setNetworkState(ConnectionState2.Offline)
        }
    }

    /**
     * Used to get access the [PingService] object to be able to request for server time.
     */
    private fun getPingService(): PingService {
        return pingService
    }

    /**
     * Checks if we are in Online state. If yes, it will get instance of pingService to request
     * for server time and check if it will successfully retrieve the server time. Then it stores
     * the server time, flushes the pending requests and invokes [onSuccess].
     */
    fun checkConnectionAndRetry(
        onSuccess: () -> Unit = { /* no-op */ },
        retryCount: Int = 0
    ) {
        // If offline, reinitiate retry loop
        if (!runtimeInfoManager.getNetworkState().isOnline) {
            // While the network state is offline, the check reposts itself every
            // RETRY_DELAY_MILLIS. retryCount is only incremented and passed on, so no limit stops
            // the loop.
            retryAfterDelay(onSuccess, retryCount + 1)
            return
        }

        checkingConnection = true

        sendObservable(
            getPingService().getServerTime(),
            object : SimpleCallback<Long> {
                override fun onSuccess(response: Long?) {
                    if (response == null) {
                        // A null server time is treated like a failure and retried, leaving
                        // checkingConnection set.
                        retryAfterDelay(onSuccess, retryCount + 1)
                    } else {
                        try {
                            // The server time must be stored before flushing, because isConnected
                            // depends on hasServerTime. Otherwise the flush would start another
                            // check instead of sending.
                            timeManager.setServerTime(response)
                            checkingConnection = false

                            // flush the pending requests
                            flushPendingRequests()

                            // callback method runs once
                            onSuccess.invoke()
                        } catch (e: Exception) {
                            // If setServerTime, the flush or onSuccess throws, the whole check is
                            // rescheduled, so onSuccess may run again later.
                            retryAfterDelay(onSuccess, retryCount + 1)
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    // Cleared on error so the flag does not stay set while waiting for the next
                    // attempt.
                    checkingConnection = false
                    // reinitiate retry loop
                    retryAfterDelay(onSuccess, retryCount + 1)
                }
            },
            shouldAddHeader = false
        )
    }

    private fun <T> Observable<T>.retryWithDelay(maxRetries: Int, delayMillis: Int): Observable<T> {
        var retryCount = 1
        // The counter starts at 1 and is shared by every resubscription of the returned
        // observable. For example, maxRetries 3 with a 1000 ms delay gives at most two
        // resubscriptions, 1 s apart, before the last error reaches onError. maxRetries 1, the
        // sendObservable default, never retries.
        return retryWhen { thObservable ->
            thObservable.flatMap { throwable ->
                if (retryCount < maxRetries) {
                    retryCount++
                    Observable.timer(delayMillis.toLong(), TimeUnit.MILLISECONDS)
                } else {
                    Observable.error<Long>(throwable)
                }
            }
        }
    }

    /**
     * When the [checkConnectionAndRetry] did not bear fruit (could not reach the ping service) then
     * this method will retry. The retries are spaced by [RETRY_DELAY_MILLIS] milliseconds, until a
     * successful call can occur.
     */
    private fun retryAfterDelay(onSuccess: () -> Unit, retryCount: Int = 0) {
        // Retries are always posted to the main looper after RETRY_DELAY_MILLIS, whichever thread
        // reported the failure.
        mainHandler.postDelayed({
            checkConnectionAndRetry(onSuccess, retryCount)
        }, RETRY_DELAY_MILLIS)
    }

    private fun <T> queueRxRequest(
        observable: Observable<T>,
        callback: SimpleCallback<in T>,
        retryCount: Int,
        retryDelayMillis: Int
    ) {
        pendingRequestsRx.addLast(
            RxRequestData(
                observable,
                callback,
                retryCount,
                retryDelayMillis
            )
        )
    }

    fun <T> sendObservable(
        observable: Observable<T>,
        callback: SimpleCallback<in T>,
        shouldAddHeader: Boolean = true,
        retryCount: Int = 1,
        retryDelayMillis: Int = 1000
    ) {
        // Only calls with shouldAddHeader set are held back while disconnected.
        // checkConnectionAndRetry passes false, so the server-time request it depends on is never
        // stuck in the queue it is meant to unblock.
        if (!isConnected() && shouldAddHeader) {
            // Flushing first starts a connection check when items are already waiting. A
            // successful check flushes the queue again, now including this request.
            flushPendingRequests()
            queueRxRequest(observable, callback, retryCount, retryDelayMillis)
        } else {
            subscribeRxRequest(observable, callback, retryCount, retryDelayMillis)
        }
    }

    /**
     * Once we get a valid response from [getPingService] that the server is online, we flush all pending
     * requests as currently stored in the [pendingRequests] and [pendingRequestsRx] queues.
     */
    fun flushPendingRequests() {
        if (pendingRequests.isNotEmpty() || pendingRequestsRx.isNotEmpty()) {
            if (!isConnected()) {
                // A successful check calls flushPendingRequests again, so queued items are sent
                // only once connected.
                checkConnectionAndRetry()
            } else {
                // Both queues are drained under the manager's lock. Each entry is sent in order
                // and then removed from the head.
                synchronized(this) {
                    pendingRequests.forEach { request ->
                        sendRequest(request.call, request.callback)
                        pendingRequests.pollFirst()
                    }

                    pendingRequestsRx.forEach { request ->
                        @Suppress("UNCHECKED_CAST")
                        subscribeRxRequest(
                            request.observable,
                            request.callback as SimpleCallback<Any?>,
                            request.retryCount,
                            request.retryDelayMillis
                        )
                        pendingRequestsRx.pollFirst()
                    }
                }
            }
        }
    }

    /**
     * Helper that actually enqueues a [call] with the given [callback].
     */
    private fun <T> sendRequest(call: Call<T>, callback: Callback<*>?) {
        // This unchecked cast relies on RequestData pairing each call with a callback of the same
        // type.
        @Suppress("UNCHECKED_CAST")
        call.enqueue(callback as Callback<T>)
    }

    private fun <T> subscribeRxRequest(
        observable: Observable<T>,
        callback: SimpleCallback<in T>,
        retryCount: Int,
        retryDelayMillis: Int
    ) {
        // observeOn comes before the retry, so onSuccess and onError always run on the main
        // thread, while the upstream work is resubscribed on io.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWithDelay(retryCount, retryDelayMillis)
            .subscribe(
                { response -> callback.onSuccess(response) },
                { throwable -> callback.onError(throwable) }
            )
    }

    /**
     * Holds a single request + callback until we have a valid connection.
     */
    private data class RequestData<T>(
        val call: Call<T>,
        val callback: Callback<T>
    )

    private data class RxRequestData<T>(
        val observable: Observable<T>,
        val callback: SimpleCallback<in T>,
        val retryCount: Int,
        val retryDelayMillis: Int
    )

    /**
     * Creates and returns a Retrofit [ServiceType] instance. Throws if retrofit is not configured.
     */
    fun <ServiceType> getService(service: Class<ServiceType>): ServiceType {
        /**
         * A null result from create is turned into a PlanktonRequestException carrying the
         * initialization message.
         */
        return retrofit.create(service)
            ?: throw PlanktonRequestException("Must call initialize before usage.")
    }

    /**
     * The delay time in milliseconds before the next connection check.
     */
    companion object {
        /**
         * 5 s between connection checks in the retry loop.
         */
        private const val RETRY_DELAY_MILLIS = 5_000L
    }
}
