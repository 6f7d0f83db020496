/*
 * Sets up the mediation component in two phases. preInitialize fetches the Core and Sentry
 * components, builds a MediatorComponentHolder, and reads the app key from the manifest, rejecting
 * a missing or malformed key with TapsellManifestException. Only after that check does it extend
 * Moshi and register the Mediator component and the "android" platform. postInitialize uses the
 * holder stored by preInitialize to install the proxy selector, register the Sentry data provider,
 * wait for the config fetch result and wire the report and fill relays.
 */
package ir.tapsell.mediation

import android.content.Context

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.tasks.ReportPosterTask
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.utils.common.minutes
import ir.tapsell.utils.common.rx.justDo

import java.net.ProxySelector

class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * Set in preInitialize and read in postInitialize, so calling postInitialize first throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mediatorComponent: MediatorComponentHolder

    override fun preInitialize(context: Context) {
        // If the Core or Sentry component is missing, ComponentNotAvailableException ends
        // initialization before any of its state is set or registered.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")

        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")

        Components.coreComponent = coreComponent
        Components.sentryComponent = sentryComponent

        mediatorComponent = MediatorComponentHolder()
        val appManifest = mediatorComponent.appManifest()

        val appKey = appManifest.manifestReader.getManifestString(
            "ir.tapsell.mediation.APPLICATION_KEY"
        )

        // The market value is passed to MarketAppIdAction as read, with no null or format check
        // like the one the app key gets.
        val marketId = appManifest.manifestReader.getManifestString(
            "ir.tapsell.mediation.APPLICATION_MARKET"
        )
        // Receives the app key once it has been validated below
        val applicationKeyHandler = MarketAppIdAction(marketId)

        if (appKey == null) {
            Tlog.warn(
                "Tapsell",
                "Unable to find mediation app key in application manifest"
            )
            throw TapsellManifestException("Unable to find mediation app key in application manifest")
        }

        // The key must be UUID-shaped, as 8-4-4-4-12 hex digits in either case, such as
        // 123e4567-e89b-12d3-a456-426614174000; any other value throws, blank included.
        if (appKey.isBlank() || !appKey.matches(
                Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-" +
                    "[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$")
            )
        ) {
            Tlog.warn(
                "Tapsell",
                "Invalid mediation app key provided in application manifest"
            )
            throw TapsellManifestException("Invalid mediation app key provided in application manifest")
        }

        // Reached only after both checks pass, so the action never receives a missing or malformed
        // key.
        applicationKeyHandler.invoke(appKey)

        mediatorComponent.tapsellMoshi().enhance(PollingAdapterRegistrar.instance)

        // Registration comes after validation, so a manifest failure leaves no Mediator component
        // or platform registered.
        TapsellInternals.registerComponent(
            "Mediator",
            MediatorComponent::class.java,
            mediatorComponent
        )
        TapsellInternals.registerPlatform("android")
    }

    override fun postInitialize(context: Context) {
        // The config listener is attached even when the proxy is off now, so later config updates
        // still reach the proxy manager.
        mediatorComponent.proxyManager().also { proxySelector ->
            proxySelector.tapsellConfig.onConfigUpdate(ProxyConfigUpdateListener(proxySelector))
            // proxyEnabled defaults to false; when it is off or no proxies are configured, the
            // system default selector stays as it was.
            val proxyEnabled = proxySelector.tapsellConfig.getBoolean("proxyEnabled", false)
            // Install the proxy manager as the default selector, keeping the previous one
            if (proxyEnabled && proxySelector.proxies.isNotEmpty()) {
                try {
                    val pdefault = ProxySelector.getDefault()
                    proxySelector.defaultSelector = pdefault
                    Tlog.trace(
                        "Proxy",
                        "Setting proxy selector.",
                        Pair("HasDefault", pdefault != null),
                        Pair("Proxies", proxySelector.proxies.toString())
                    )
                    // The previous default, which may be null as HasDefault logs, is kept in
                    // defaultSelector before the swap; any exception is only logged and
                    // initialization continues.
                    ProxySelector.setDefault(proxySelector)
                } catch (e: Exception) {
                    Tlog.error(
                        "Proxy",
                        "Error trying to set default proxy selector",
                        e
                    )
                }
            }
        }

        mediatorComponent.sentryDataProvider().apply {
            sentry.registerDataProvider(this)
        }

        // Ad networks stored earlier are applied at once, before the config fetch result arrives.
        MediatorProvider.get().apply {
            if (storedAdNetworks.isNotEmpty()) {
                updateEnabledAdNetworks(storedAdNetworks)
            }
            coreLifecycle.waitForConfigFetchResult(ConfigFetchCallback(this))
        }

        mediatorComponent.waterfallProvider().apply {
            coreLifecycle.waitForConfigFetchResult(
                WaterfallFetchCallback(
                    this
                )
            )
        }

        mediatorComponent.adStateHolder().apply {
            requestStateHolder.fillInfoRelay.justDo { AdProvidedHandler(this@apply).invoke(it) }
        }

        ReportProvider.get().apply {
            // Without config values the interval defaults to 15 minutes and the bulk count to 50;
            // these drive the two triggers below that start report posting.
            val bulkReportDelay =
                tapsellConfig.getTime("mediationReportInterval", minutes(15L))
            val bulkLogCount =
                tapsellConfig.getInteger("mediationReportBulkCount", 50)
            pendingChanges.throttleLast(bulkReportDelay).justDo { ReportPosterTrigger(this@apply).invoke(it) }
            pendingChanges.emitEvery(bulkLogCount).justDo { ReportPosterStartTrigger(this@apply).invoke(it) }

            requestStateHolder.responseRelay.justDo { FillReportCallback(this@apply).invoke(it) }
            requestStateHolder.stateHolder.statusRelay.justDo { RefillReportCallback(this@apply).invoke(it) }

            // Reports already in storage are scheduled for posting right away rather than waiting
            // for new pending changes.
            if (storedReports.isNotEmpty()) {
                taskScheduler.scheduleTask(
                    ReportPosterTask.ReportPosterTaskOptions
                )
            }
        }
    }

    override fun getSubComponents(): List<ComponentDescriptor> {
        return NetworkDescriptors.descriptors
    }
}
