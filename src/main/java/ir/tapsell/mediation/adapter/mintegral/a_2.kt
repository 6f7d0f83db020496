package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.SDKInitStatusListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

/**
 * Mintegral's answer to its start, handed on with the network's adapters.
 */
internal class a_2(
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractMintegralInitializer,
) : SDKInitStatusListener {
    /**
     * The adapters are built only after the SDK reports success, and they are handed on from the
     * CPU executor.
     */
    override fun onInitSuccess() = cpuExecutor { listener.onSuccess(initializer.createAdapterRegistry()) }

    /**
     * A null message reaches the listener as an empty string.
     */
    override fun onInitFail(message: String?) = cpuExecutor { listener.onFailure(message.orEmpty()) }
}
