package ir.tapsell.mediation

/**
 * The device's connection when a request is made, as reported to the server.
 */
enum class NetworkType2 {
    Unknown, NotConnected, Wifi, Mobile, VPN, Ethernet
}

/**
 * The same enum as NetworkType2 under a second name.
 */
typealias NetworkType = NetworkType2
