/*
 * Classifies the current connection for waterfall requests. It returns Unknown when the network
 * state permission is missing or anything throws. It returns NotConnected when there is no
 * connectivity manager or the active network has no capabilities.
 */
package ir.tapsell.mediation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal class NetworkInfoHelper(val context: Context) {

    /**
     * Resolved on first use and then reused; null if the system service is not a
     * ConnectivityManager.
     */
    private val connectivityManagerLazy: Lazy<ConnectivityManager?> = lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    val connectivityManager: ConnectivityManager?
        get() = connectivityManagerLazy.value

    fun getNetworkType(): NetworkType2 {
        return try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
                NetworkType2.Unknown
            else if (connectivityManager != null) {
                val networkCapabilities =
                    connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
                if (networkCapabilities != null) {
                    // Checks run in order, so a network that reports both WiFi and VPN transports
                    // is classed as Wifi. VPN is returned only when neither the WiFi nor the
                    // cellular transport is present.
                    when {
                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) -> NetworkType2.Wifi

                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) -> NetworkType2.Mobile

                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_VPN
                        ) -> NetworkType2.VPN

                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        ) -> NetworkType2.Ethernet

                        else -> NetworkType2.Unknown
                    }
                } else NetworkType2.NotConnected
            } else NetworkType2.NotConnected
        } catch (ignore: Exception) {
            // Exceptions such as a SecurityException are reported as Unknown rather than thrown to
            // the caller.
            NetworkType2.Unknown
        }
    }
}
