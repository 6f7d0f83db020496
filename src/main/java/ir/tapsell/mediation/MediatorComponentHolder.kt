package ir.tapsell.mediation

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The mediator's component: each shared object is built on first use from the providers, which
 * keep it for every later caller. Built by MediatorInitializer once Components is set.
 */
internal class MediatorComponentHolder : MediatorComponent {
    /**
     * Read at construction, so Components must be set before this holder is built.
     */
    private val core: CoreComponent = Components.coreComponent

    /**
     * Built on first call and stored in the provider, so later calls and other holders share it.
     */
    override fun requestCourier(): AdRequestDebouncer = AdRequestDebouncerProvider.instance
        ?: AdRequestDebouncer(AdRequestProvider.get(), core.tapsellConfig()).also { AdRequestDebouncerProvider.instance = it }

    override fun showCourier(): AdShowMediator = CourierProvider.instance
        ?: AdShowMediator(AdManagerProvider.get(), core.tapsellConfig()).also { CourierProvider.instance = it }

    override fun userConsentCourier() = AdLoaderProvider.get()

    override fun initializationNotifier() = InitializationNotifierProvider.get()

    override fun adNetworkConfigProvider() = MediatorProvider.get()

    override fun waterfallProvider() = MediatorDependenciesProvider.get()

    override fun reportManager() = ReportProvider.get()

    override fun adStateHolder() = RequestRegistryProvider.get()

    override fun adapterProvider() = AdapterRegistryProvider.get()

    override fun mediatorLifecycle() = LifecycleGateProvider.get()

    /**
     * One selector from the companion, shared by every holder.
     */
    override fun proxyManager() = proxySelector

    override fun sentryDataProvider(): MediationSentryDataProvider = SentryDataProviderHolder.instance
        ?: MediationSentryDataProvider(Components.sentryComponent.sentry(), ReportProvider.get(), proxySelector)
            .also { SentryDataProviderHolder.instance = it }

    override fun appManifest(): ManifestReaderHolder = ManifestReaderProvider.instance
        ?: ManifestReaderHolder(ManifestMetaDataProvider.get()).also { ManifestReaderProvider.instance = it }

    override fun tapsellMoshi() = core.tapsellMoshi()

    companion object {
        /**
         * One proxy selector for the process, as the default selector it may become is.
         */
        private val proxySelector by lazy { TapsellProxySelector(Components.coreComponent.tapsellConfig()) }

        // Null when no component can be had; callers then skip their work.
        fun obtainComponent(logMessage: String): CommonMediatorComponent? =
            MediatorComponentHolder2.obtainComponent(logMessage)
    }
}
