/*
 * Keeps a readiness flag that isLoaded() reports. It starts true. After an error that looks
 * network-related it turns false, after any other error it stays true, and markReady() sets it
 * back to true.
 */
package com.milafen.plankton.ads.providers.applovin

import com.milafen.plankton.ads.types.AdInstance
import java.util.concurrent.atomic.AtomicBoolean

abstract class AppLovinAdBase : AdInstance {

    private val ready = AtomicBoolean(true)

    fun updateReady(errorCode: Int, message: String) {
        ready.set(isNonNetworkError(errorCode, message))
    }

    /**
     * An error counts as network-related if its code is in the list or its lowercased message
     * contains a keyword; for example, code 0 with "Request Timed Out" matches "timed out" and
     * returns false.
     */
    fun isNonNetworkError(errorCode: Int, message: String): Boolean {
        val networkKeywords = listOf("connect", "internet", "dns", "timed out", "timeout", "host")

        val isKnownNetworkCode = errorCode in listOf(-1000, -1009, -1001, -102, -103)

        val hasNetworkKeywordInMessage = networkKeywords.any { message.lowercase().contains(it) }

        return !isKnownNetworkCode && !hasNetworkKeywordInMessage
    }

    override fun isLoaded(): Boolean {
        return ready.get()
    }

    fun markReady() {
        ready.set(true)
    }
}
