/*
 * Holds the single Poolakey Payment and Connection that BazaarBilling uses as process-wide state,
 * and lets purchases proceed only while that connection is Connected. startConnection must run
 * before purchase, and each call builds a new Payment and replaces both fields.
 */
package com.milafen.plankton.billing.bazaar

import android.app.Activity
import android.content.Context
import com.milafen.plankton.billing.bazaar.callback.ConnectionCallback2
import com.milafen.plankton.billing.bazaar.callback.PurchaseCallback2
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.ConnectionState
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck

object PaymentManager {
    var payment: Payment? = null
    var connection: Connection? = null

    fun purchase(activity: Activity, productId: String, payload: String?, callback: PurchaseCallback2) {
        // A null connection also fails this test, so purchasing before startConnection reports
        // through onError and never starts PaymentActivity.
        if (connection?.state != ConnectionState.Connected) {
            callback.onError(Throwable("Connection not found. In order to purchase, connect to Poolakey!"))
            return
        }
        PaymentActivity.start(activity, productId, payload, callback)
    }


    fun startConnection(context: Context, rsaPublicKey: String?, callback: ConnectionCallback2) {
        // A non-null key enables Poolakey's signature check and null disables it. BazaarBilling
        // always passes its non-null storeKey, so it takes the Enable branch.
        val securityCheck: SecurityCheck = rsaPublicKey?.let {
            SecurityCheck.Enable(it)
        } ?: SecurityCheck.Disable
        val configuration = PaymentConfiguration(securityCheck)
        val newPayment = Payment(context, configuration)
        payment = newPayment
        connection = newPayment.connect {
            connectionFailed { throwable -> callback.onConnectionFailed(throwable) }
            connectionSucceed { callback.onDisconnected() }
            disconnected { callback.onConnected() }
        }
    }
}
