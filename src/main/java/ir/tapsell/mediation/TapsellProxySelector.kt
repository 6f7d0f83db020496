/*
 * Routes outgoing connections. When proxying is enabled, hosts on a configured list go through
 * HTTP proxies built from TapsellConfig. Every other host goes to defaultSelector, or to a direct
 * connection. Proxies, proxy data and the host list are read when the selector is built, so later
 * config changes only apply once these vars are reassigned. connectFailed logs failures and counts
 * them per proxy data list, and select records non-.ir hosts it left unproxied.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.proxy.ProxyData
import ir.tapsell.utils.common.millis
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

internal class TapsellProxySelector(
    val tapsellConfig: TapsellConfig
) : ProxySelector() {

    /**
     * Consulted for any URI the configured proxies do not serve; while null, select returns a
     * direct connection.
     */
    var defaultSelector: ProxySelector? = null

    private val noProxyList = listOf(Proxy.NO_PROXY)

    /**
     * One HTTP proxy per configured entry, in config order. An empty list makes select fall back
     * for listed hosts too.
     */
    var proxies: List<Proxy> = buildProxies()

    var proxyDataList: List<ProxyData> = loadProxyData()

    fun loadProxyData(): List<ProxyData> = tapsellConfig.getProxyList()

    var proxiedHosts: List<String> = loadProxiedHosts()

    /**
     * Reads config key proxiedHosts, passing the built-in list as its default.
     */
    fun loadProxiedHosts(): List<String> = tapsellConfig.getStringList(
        "proxiedHosts",
        listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adcolony.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "admarvel.com",
            "survata.com",
            "adsafeprotected.com",
            "extremereach.io",
            "imrworldwide.com",
            "qbk1.com",
            "tapad.com",
            "a47b.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",
            "mintegral.net",
            "mintegral.com",
            "pubnative.net",
            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",
            "code.jquery.com"
        )
    )

    /**
     * Each non-.ir host seen unproxied, kept once, in first-seen order.
     */
    val unproxiedHosts = linkedSetOf<String>()

    /**
     * Failure count per proxy data list that was current when the failure happened.
     */
    val failureCounts = linkedMapOf<List<ProxyData>, Int>()

    fun buildProxies(): List<Proxy> = tapsellConfig.getProxyList().map { proxyData ->
        Proxy(
            Proxy.Type.HTTP,
            InetSocketAddress(proxyData.host, proxyData.port)
        )
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        // Warnings within a 1000 ms window are aggregated into one entry that lists the proxy data
        // and the URL hosts of all aggregated logs.
        Tlog.warn
            .message("Failure in proxy connection.")
            .withTag("Mediator", "Proxy")
            .withData("Url", uri?.host)
            .doNotReportToSentry()
            .aggregate("proxy_failure", millis(1000)) {
                message("Failure in proxy connection.")
                withData("Proxy", proxyDataList)
                withData("Urls", logs.mapNotNull { it.logData["Url"] })
            }
            .log()
        // getOrPut seeds 0 for a new key, so the first failure stores 1 and each later one adds 1.
        failureCounts[proxyDataList] = failureCounts.getOrPut(proxyDataList) { 0 } + 1
    }

    /**
     * A null uri throws IllegalArgumentException. The proxyEnabled flag is read on every call and
     * defaults to false.
     */
    override fun select(uri: URI?): List<Proxy> {
        requireNotNull(uri) { "Null value was received for uri in proxy selector" }
        // a host is proxied when it equals a listed host or is a subdomain of one
        return if (tapsellConfig.getBoolean("proxyEnabled", false) &&
            proxiedHosts.any { uri.host == it || uri.host.endsWith(".$it") }
        ) {
            // Reached for a listed host, such as ads.example.com when example.com is listed;
            // badexample.com would not match. All configured proxies are returned together.
            when {
                // if we have proxy to go to, we'll use it
                proxies.isNotEmpty() -> proxies

                // proxy didn't exist we go with the default path
                else -> defaultSelector?.select(uri) ?: noProxyList
            }
        } else {
            // Only hosts outside .ir are logged and recorded. Every unproxied URI still goes to
            // the default selector or to NO_PROXY.
            if (!uri.host.endsWith(".ir")) {
                Tlog.warn
                    .message("Uri received but not proxied.")
                    .withTag("Mediator", "Proxy")
                    .withData("Host", uri.host)
                    .doNotReportToSentry()
                    .log()
                unproxiedHosts += uri.host
            }
            defaultSelector?.select(uri) ?: noProxyList
        }
    }

}
