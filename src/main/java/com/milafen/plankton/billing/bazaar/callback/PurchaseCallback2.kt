/*
 * Purchase flow listener; its success method takes Poolakey's PurchaseInfo, not the package's own
 * PurchaseInfo data class.
 */
package com.milafen.plankton.billing.bazaar.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo

interface PurchaseCallback2 {

    fun onStarted()

    fun onFinished()

    fun onPurchaseSuccess(purchaseInfo: PurchaseInfo)

    fun onPurchaseFailed(throwable: Throwable)

    fun onError(throwable: Throwable)

}
