/*
 * Lazily builds and caches the NetworkCourier. For each dependency it first reuses the instance
 * already stored in that dependency's holder; otherwise it creates one and stores it back. This
 * makes the objects built here the same ones other providers return later. The context comes from
 * ContextHolder or, when that is empty, from contextHolder(), and is then cached.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellStorage
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper
import ir.tapsell.utils.common.di.Provider

internal class NetworkCourierProvider : Provider<NetworkCourier> {
    companion object {
        val provider = NetworkCourierProvider()

        private var courier: NetworkCourier? = null
    }

    override fun get(): NetworkCourier {
        // The courier is stored in the companion, so every instance of this provider, including
        // the shared one, returns the same courier after the first call.
        return courier ?: NetworkCourier(
            deviceInfoHelper = DeviceInfoHelperProvider.instance
                ?: DeviceInfoHelper(
                    ContextHolder.instance
                        ?: contextHolder().context.also {
                            // Each inline context lookup writes back to ContextHolder, so later
                            // lookups in the same call reuse that context.
                            ContextHolder.instance = it
                        }
                ).also {
                    DeviceInfoHelperProvider.instance = it
                },
            deviceIdHelper = DeviceIdHelperProvider.instance
                ?: DeviceIdHelper(
                    ContextHolder.instance
                        ?: contextHolder().context.also {
                            ContextHolder.instance = it
                        },
                    AdvertisingInfoProviderHolder.instance
                        ?: AdvertisingInfoProvider(
                            ContextHolder.instance
                                ?: contextHolder().context.also {
                                    ContextHolder.instance = it
                                }
                        ).also {
                            AdvertisingInfoProviderHolder.instance = it
                        }
                ).also {
                    DeviceIdHelperProvider.instance = it
                },
            applicationInfoHelper = ApplicationInfoHelperHolder.instance
                ?: ApplicationInfoHelper(
                    ContextHolder.instance
                        ?: contextHolder().context.also {
                            ContextHolder.instance = it
                        }
                ).also {
                    ApplicationInfoHelperHolder.instance = it
                },
            context = ContextHolder.instance ?: contextHolder().context.also {
                ContextHolder.instance = it
            },
            userInfoHolder = UserInfoHolderProvider.instance
                ?: UserInfoHolder(
                    TapsellStorageProvider.storage ?: TapsellStorage(
                        TapsellMoshiProvider.moshi ?: TapsellMoshi().also { TapsellMoshiProvider.moshi = it },
                        ContextHolder.instance ?: contextHolder().context.also { ContextHolder.instance = it }
                    )
                    .also {
                TapsellStorageProvider.storage = it
            }).also {
                UserInfoHolderProvider.instance = it
            },
            tapsellConfig = TapsellConfigProvider.get(),
            moshi = TapsellMoshiProvider.moshi ?: TapsellMoshi().also {
                TapsellMoshiProvider.moshi = it
            },
        ).also {
            // The courier is cached only after every argument is built, so an exception during
            // construction leaves no courier cached and the next call starts over.
            courier = it
        }
    }
}
