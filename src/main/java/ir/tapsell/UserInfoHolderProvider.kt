/*
 * Lazily creates one UserInfoHolder over the storage from TapsellStorageProvider and caches it in
 * instance, which other providers also read and fill.
 */
package ir.tapsell

import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.common.di.Provider

internal class UserInfoHolderProvider {
    companion object : Provider<UserInfoHolder> {
        var instance: UserInfoHolder? = null

        override fun get(): UserInfoHolder = instance ?: UserInfoHolder(TapsellStorageProvider.get()).also { instance = it }
    }
}
