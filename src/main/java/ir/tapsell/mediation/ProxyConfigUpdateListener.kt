package ir.tapsell.mediation

/**
 * Reloads the proxies and the proxied hosts when the SDK config changes.
 */
internal class ProxyConfigUpdateListener(private val proxySelector: TapsellProxySelector) : () -> Unit {
    override fun invoke() {
        // All three are reloaded together, so proxies, their data and the hosts come from the same
        // config.
        proxySelector.proxies = proxySelector.buildProxies()
        proxySelector.proxyDataList = proxySelector.loadProxyData()
        proxySelector.proxiedHosts = proxySelector.loadProxiedHosts()
    }
}
