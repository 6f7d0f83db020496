/*
 * Callback contract for connection success, disconnection, or failure with its Throwable.
 */
package com.milafen.plankton.billing.bazaar.callback

interface ConnectionCallback2 {

    fun onConnected()

    fun onDisconnected()

    fun onConnectionFailed(throwable: Throwable)

}
