/*
 * Declares the core module's component: accessors for the Android Context, storage, JSON handling,
 * server config, task scheduling, networking, message and stamp handling, device, SIM and network
 * info helpers and identity providers, plus one injection method for the parcel posting task.
 */
package ir.dorravo.di

import android.content.Context
import ir.dorravo.AppManifest
import ir.dorravo.Authentication
import ir.dorravo.UserConfiguration
import ir.dorravo.UserIdProvider
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.internal.messaging.message.MessageRegistry
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.messages.MessageRegistrar
import ir.dorravo.messages.MessageSender
import ir.dorravo.messages.StampRegistrar
import ir.dorravo.network.NetworkCourier
import ir.dorravo.device.AdvertisingInfoProvider
import ir.dorravo.device.DeviceInfoHelper2
import ir.dorravo.device.GeoUtils
import ir.dorravo.device.NetworkInfoHelper
import ir.dorravo.device.SimInfoHelper
import ir.dorravo.tasks.ParcelPosterTask
import ir.dorravo.utils.common.ApplicationInfoHelper
import ir.dorravo.utils.common.CommonDeviceInfoHelper
import ir.dorravo.utils.common.DeviceIdHelper
import ir.dorravo.utils.common.ManifestReader

/**
 * Like AttributionComponent it extends MetrixModuleComponent; several names overlap with it
 * (appManifest, userConfiguration, messageSender, messageRegistrar, stampRegistrar) but return
 * types from ir.dorravo packages rather than ir.dorravo.attribution, while engineRegistry returns
 * the same EngineRegistry in both.
 */
internal interface CoreComponent : MetrixModuleComponent {
    fun context(): Context

    fun coreLifecycle(): CoreLifecycle

    fun metrixStorage(): MetrixStorage

    fun metrixMoshi(): MetrixMoshi

    fun metrixConfig(): MetrixConfig

    fun taskScheduler(): TaskScheduler

    /**
     * The only member that takes an argument and returns nothing: it works on an existing
     * ParcelPosterTask instance instead of handing out an object, so the task must already exist
     * when it is called.
     */
    fun inject(sendParcelsTask: ParcelPosterTask)

    fun manifestReader(): ManifestReader

    fun applicationInfoHelper(): ApplicationInfoHelper

    fun deviceIdHelper(): DeviceIdHelper

    fun userIdProvider(): UserIdProvider

    fun authentication(): Authentication

    fun appManifest(): AppManifest

    fun userConfiguration(): UserConfiguration

    fun networkCourier(): NetworkCourier

    fun messageStore(): MessageStore

    fun messageCourier(): MessageCourier

    fun messageRegistry(): MessageRegistry

    fun simInfoHelper(): SimInfoHelper

    fun geoUtils(): GeoUtils

    fun deviceInfoHelper(): DeviceInfoHelper2

    fun networkInfoHelper(): NetworkInfoHelper

    fun commonDeviceInfoHelper(): CommonDeviceInfoHelper

    fun advertisingInfoProvider(): AdvertisingInfoProvider

    fun messageRegistrar(): MessageRegistrar

    fun messageSender(): MessageSender

    /**
     * StampRegistry and StampRegistrar are separate accessors, as are MessageRegistry and
     * MessageRegistrar, each with its own type.
     */
    fun stampRegistry(): StampRegistry

    fun stampRegistrar(): StampRegistrar

    fun engineRegistry(): EngineRegistry
}
