package ir.tapsell

import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.common.di.Provider

/**
 * Holds a single shared UserInfoHolder in a mutable companion field.
 */
internal class UserInfoHolderProvider : Provider<UserInfoHolder> {
    companion object {
        var instance: UserInfoHolder? = null
    }
}
