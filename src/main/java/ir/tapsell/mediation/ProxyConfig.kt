/*
 * Reads the proxy list from config and falls back to a single default relay entry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.mediation.proxy.ProxyData

internal fun TapsellConfig.getProxyList() = getObjectList(
    "proxyList",
    ProxyData::class.java,
    listOf(ProxyData("relay.example", 43129))
)
