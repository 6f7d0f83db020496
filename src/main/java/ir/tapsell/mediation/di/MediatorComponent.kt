package ir.tapsell.mediation.di

import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.AdapterRegistry2
import ir.tapsell.mediation.InitializationNotifier
import ir.tapsell.mediation.LifecycleGate
import ir.tapsell.mediation.ManifestReaderHolder
import ir.tapsell.mediation.MediationDependencies
import ir.tapsell.mediation.MediationSentryDataProvider
import ir.tapsell.mediation.Mediator
import ir.tapsell.mediation.MediatorDependencies
import ir.tapsell.mediation.RequestRegistry
import ir.tapsell.mediation.TapsellProxySelector
import ir.tapsell.mediation.report.ReportCache
import ir.tapsell.moshi.TapsellMoshi

/**
 * The mediator's component, registered as "Mediator": the mediator's shared objects.
 */
internal interface MediatorComponent : CommonMediatorComponent, TapsellModuleComponent {
    /**
     * Every ad network's component lists "Mediator" and "Core" as dependencies, so this
     * registration name must stay.
     */
    fun userConsentCourier(): MediationDependencies
    /**
     * Apart from the inherited couriers, this is the only member that may return null.
     */
    fun initializationNotifier(): InitializationNotifier?
    fun adNetworkConfigProvider(): Mediator
    fun waterfallProvider(): MediatorDependencies
    fun reportManager(): ReportCache
    fun adStateHolder(): RequestRegistry
    fun adapterProvider(): AdapterRegistry2
    fun mediatorLifecycle(): LifecycleGate
    fun proxyManager(): TapsellProxySelector
    fun sentryDataProvider(): MediationSentryDataProvider
    fun appManifest(): ManifestReaderHolder
    fun tapsellMoshi(): TapsellMoshi
}
