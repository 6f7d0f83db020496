/*
 * Holds a proxy host and port, printed as host:port by toString.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProxyData(val host: String, val port: Int) {
    override fun toString(): String = "$host:$port"
}
