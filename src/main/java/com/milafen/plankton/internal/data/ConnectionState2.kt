/*
 * Connectivity status whose isOnline is true only for Online, never Unknown.
 */
package com.milafen.plankton.internal.data

enum class ConnectionState2 {
    Online, Offline, Unknown;

    val isOnline: Boolean
        get() = this == Online
}
