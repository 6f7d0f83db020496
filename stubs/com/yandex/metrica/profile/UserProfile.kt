/*
 * Stand-in for AppMetrica's user profile (see com.yandex.metrica.YandexMetrica).
 */
package com.yandex.metrica.profile

class UserProfile private constructor(val attributes: Map<String, String>) {
    class Builder internal constructor() {
        private val attributes = linkedMapOf<String, String>()
        fun apply(update: UserProfileUpdate) = apply { attributes[update.key] = update.value }
        fun build() = UserProfile(attributes)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class UserProfileUpdate internal constructor(val key: String, val value: String)

class StringAttribute internal constructor(private val key: String) {
    fun withValue(value: String) = UserProfileUpdate(key, value)
}

object Attribute {
    @JvmStatic
    fun customString(key: String) = StringAttribute(key)
}
