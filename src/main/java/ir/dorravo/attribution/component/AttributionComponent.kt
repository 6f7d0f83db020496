/*
 * Declares what the attribution module's component hands out: thirteen no-argument accessors, one
 * per dependency, covering activity lifecycle, deeplinks, messaging and stamps, the engine
 * registry, app lifecycle notifications, Sentry data and install reporting.
 */
package ir.dorravo.attribution.component

import ir.dorravo.attribution.ActivityLifecycle
import ir.dorravo.attribution.AppManifest
import ir.dorravo.attribution.AttributionManager
import ir.dorravo.attribution.DeeplinkLauncher
import ir.dorravo.attribution.InstallReporter
import ir.dorravo.attribution.LastInteractionHolder
import ir.dorravo.attribution.SentryDataProvider2
import ir.dorravo.attribution.UserConfiguration
import ir.dorravo.attribution.messages.MessageRegistrar
import ir.dorravo.attribution.messages.MessageSender
import ir.dorravo.attribution.messages.StampRegistrar
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.lifecycle.AppLifecycleNotifier

/**
 * Extends MetrixModuleComponent, so an implementation can be treated as a module component; every
 * member here is a plain getter with no parameters.
 */
internal interface AttributionComponent : MetrixModuleComponent {
    fun activityLifecycle(): ActivityLifecycle
    fun messageSender(): MessageSender
    fun lastInteractionHolder(): LastInteractionHolder
    fun deeplinkLauncher(): DeeplinkLauncher
    fun appManifest(): AppManifest
    fun attributionManager(): AttributionManager
    fun userConfiguration(): UserConfiguration
    fun stampRegistrar(): StampRegistrar
    fun messageRegistrar(): MessageRegistrar
    /**
     * EngineRegistry comes from ir.dorravo.internal rather than the attribution package, the same
     * type CoreComponent returns from its engineRegistry accessor.
     */
    fun engineRegistry(): EngineRegistry
    fun appLifecycleNotifier(): AppLifecycleNotifier
    fun sentryDataProvider(): SentryDataProvider2
    fun installReporter(): InstallReporter
}
