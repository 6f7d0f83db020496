/*
 * Declares the accessors that the core module's component exposes to the rest of the SDK,
 * extending TapsellModuleComponent so an instance can be stored in the TapsellInternals registry
 * and looked up by class or name. Each method returns one shared service: configuration,
 * lifecycle, user id, advertising info, logging, storage, task scheduling, serialization, device
 * and application info, and user state.
 */
package ir.tapsell.di

import android.content.Context
import ir.tapsell.AdvertisingInfoProvider
import ir.tapsell.InitRetryState
import ir.tapsell.LogcatHandler
import ir.tapsell.SdkConfigManager
import ir.tapsell.UserIdUpdater
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

interface CoreComponent : TapsellModuleComponent {

    /** Application context  */
    fun context(): Context

    /** Tapsell Core  */
    fun tapsellConfigProvider(): SdkConfigManager
    fun coreLifecycle(): CoreLifecycle
    fun tapsellConfig(): TapsellConfig
    fun userIdProvider(): UserIdUpdater

    fun advertisingInfoProvider(): AdvertisingInfoProvider

    /** Logger  */
    fun logcatLogHandler(): LogcatHandler

    /** Storage  */
    fun tapsellStorage(): TapsellStorage

    /** Task scheduler  */
    fun taskScheduler(): TaskScheduler

    /** Serialization  */
    fun tapsellMoshi(): TapsellMoshi

    /** Device / environment information  */
    fun deviceInfoHelper(): DeviceInfoHelper
    fun applicationInfoHelper(): ApplicationInfoHelper
    fun deviceIdHelper(): DeviceIdHelper

    /** Flags / state  */
    fun workManagerInitChecker(): InitRetryState
    fun userInfoHolder(): UserInfoHolder
}
