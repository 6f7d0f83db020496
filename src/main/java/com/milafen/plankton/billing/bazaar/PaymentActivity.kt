/*
 * Runs one in-app purchase inside a dedicated activity. start stores the callback in a static
 * field, puts the product id and payload in intent extras, and launches the activity. onCreate
 * reads the extras and begins the purchase through the activity's result registry. Each terminal
 * outcome forwards to the callback and then finishes the activity, and onDestroy clears the static
 * callback.
 */
package com.milafen.plankton.billing.bazaar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.milafen.plankton.billing.bazaar.callback.PurchaseCallback2
import ir.cafebazaar.poolakey.request.PurchaseRequest

internal class PaymentActivity : FragmentActivity() {

    private var productId: String? = null
    private var payload: String? = null

    private fun startPurchase() {
        // productId!! throws if the activity is launched without the product id extra; if
        // PaymentManager.payment is null, no flow starts and no callback fires.
        PaymentManager.payment?.purchaseProduct(activityResultRegistry, PurchaseRequest(productId!!, payload)) {
            // Only this handler leaves the activity open, because the purchase is still in
            // progress.
            purchaseFlowBegan {
                callback?.onStarted()
            }
            failedToBeginFlow {
                callback?.onError(it)
                finish()
            }
            purchaseSucceed {
                callback?.onPurchaseSuccess(it)
                finish()
            }
            purchaseCanceled {
                // A cancellation is reported through onFinished, not as an error or a failure.
                callback?.onFinished()
                finish()
            }
            purchaseFailed {
                callback?.onPurchaseFailed(it)
                finish()
            }
        }
    }

    private fun readIntentExtras() {
        productId = intent.extras?.getString(EXTRA_PRODUCT_ID)
        payload = intent.extras?.getString(EXTRA_PAYLOAD)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        startPurchase()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the activity is destroyed, outcomes have nowhere to go because the shared callback
        // is gone.
        callback = null
    }

    companion object {

        private const val EXTRA_PRODUCT_ID = "productId"
        private const val EXTRA_PAYLOAD = "payload"

        /**
         * Kept static because the callback object cannot travel in the Intent; a second start call
         * replaces the first call's callback.
         */
        var callback: PurchaseCallback2? = null

        @JvmStatic
        fun start(
            activity: Activity,
            productId: String,
            payload: String?,
            callback: PurchaseCallback2
        ) {
            this.callback = callback
            val intent = Intent(activity, PaymentActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_PAYLOAD, payload)
            activity.startActivity(intent)
        }
    }
}
