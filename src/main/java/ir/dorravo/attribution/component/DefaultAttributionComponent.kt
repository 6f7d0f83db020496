/*
 * Implements AttributionComponent by forwarding every accessor to the get() of a matching
 * *_Provider object; the class holds no fields, so any caching or sharing of instances is left to
 * those providers.
 */
package ir.dorravo.attribution.component

import ir.dorravo.attribution.ActivityLifecycle_Provider
import ir.dorravo.attribution.AppManifest_Provider
import ir.dorravo.attribution.AttributionManager_Provider
import ir.dorravo.attribution.DeeplinkLauncher_Provider
import ir.dorravo.attribution.InstallReporter_Provider
import ir.dorravo.attribution.LastInteractionHolder_Provider
import ir.dorravo.attribution.SentryDataProvider_Provider
import ir.dorravo.attribution.UserConfiguration_Provider
import ir.dorravo.attribution.di.AppLifecycleNotifier_Provider
import ir.dorravo.attribution.di.EngineRegistry_Provider
import ir.dorravo.attribution.messaging.MessageRegistrar_Provider
import ir.dorravo.attribution.messaging.MessageSender_Provider
import ir.dorravo.attribution.messaging.StampRegistrar_Provider

internal class DefaultAttributionComponent : AttributionComponent {
    /**
     * Empty companion object; it gives the class a named companion that extension members can be
     * declared on.
     */
    companion object

    override fun activityLifecycle() = ActivityLifecycle_Provider.get()

    /**
     * The provider lives in the messaging package while the interface returns
     * messages.MessageSender; the return type is inferred from get(), so this compiles only if
     * get() yields a subtype of that type.
     */
    override fun messageSender() = MessageSender_Provider.get()

    override fun lastInteractionHolder() = LastInteractionHolder_Provider.get()

    override fun deeplinkLauncher() = DeeplinkLauncher_Provider.get()

    override fun appManifest() = AppManifest_Provider.get()

    override fun attributionManager() = AttributionManager_Provider.get()

    override fun userConfiguration() = UserConfiguration_Provider.get()

    override fun stampRegistrar() = StampRegistrar_Provider.get()

    override fun messageRegistrar() = MessageRegistrar_Provider.get()

    override fun engineRegistry() = EngineRegistry_Provider.get()

    override fun appLifecycleNotifier() = AppLifecycleNotifier_Provider.get()

    /**
     * The same rule applies to SentryDataProvider_Provider: its get() must return a
     * SentryDataProvider2 for this override to match the interface.
     */
    override fun sentryDataProvider() = SentryDataProvider_Provider.get()

    override fun installReporter() = InstallReporter_Provider.get()
}
