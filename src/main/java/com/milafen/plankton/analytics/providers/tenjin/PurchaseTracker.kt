/*
 * Stores product prices and purchase records in a PreferenceStore so that a purchase can be
 * forwarded to TenjinAnalytics later. saveProductDetails or saveProductPrice writes a price under
 * the product id. reportPurchase reads that price, builds a TenjinPurchase, stores it under the
 * purchase token and deletes the price entry. resendPurchase later looks up the token and hands
 * the record to TenjinAnalytics. Product ids and purchase tokens are used as plain keys in the
 * same store.
 */
package com.milafen.plankton.analytics.providers.tenjin

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.milafen.plankton.analytics.providers.tenjin.data.PurchasePriceCurrency
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinPurchase
import com.milafen.plankton.internal.helper.PreferenceStore
import javax.inject.Inject
import javax.inject.Singleton

/*
    Keeps product prices and purchases in the shared preferences,
    so that a saved purchase can be sent to Tenjin later by resendPurchase.
 */
@Singleton
public class PurchaseTracker @Inject constructor(
    private val tenjinAnalytics: TenjinAnalytics,
    private val sharedPrefHelper: PreferenceStore
) {

    public fun reportPurchase(purchase: Purchase) {
        // Only the first product id of the purchase is used, and first() throws if the purchase
        // lists no products.
        val productId = purchase.products.first()
        // If no price was saved for this id, details is null, so the record falls back to currency
        // "NONE" and unit price 0.0.
        val details = findProductPrice(productId)
        val purchaseHash = purchase.purchaseToken
        val tenjinPurchase = TenjinPurchase(
            productId = purchase.products.first(),
            currencyCode = details?.currency ?: "NONE",
            quantity = purchase.quantity,
            unitPrice = details?.price ?: 0.0,
            purchaseData = purchase.originalJson,
            dataSignature = purchase.signature
        )
        // The record is keyed by purchase token, which is the key findPurchase and resendPurchase
        // look up.
        this.sharedPrefHelper.putObject(purchaseHash, tenjinPurchase)

        // drop the stored product price
        sharedPrefHelper.remove(purchase.products.first())
    }

    public fun saveProductDetails(productDetail: ProductDetails, getPrice: (Long?) -> Double) {
        val productId = productDetail.productId
        val currency = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "None"
        val details = PurchasePriceCurrency(
            price = getPrice.invoke(productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros),
            currency = currency
        )
        saveProductPrice(productId, details)
    }

    public fun removeProduct(productId: String) {
        sharedPrefHelper.remove(productId)
    }

    public fun saveProductPrice(productId: String, priceCurrency: PurchasePriceCurrency) {
        this.sharedPrefHelper.putObject(productId, priceCurrency)
    }

    public fun savePurchase(purchaseToken: String, tenjinPurchase: TenjinPurchase?) {
        this.sharedPrefHelper.putObject(purchaseToken, tenjinPurchase)
    }

    public fun removePurchase(purchaseToken: String) {
        sharedPrefHelper.remove(purchaseToken)
    }

    public fun findProductPrice(productId: String): PurchasePriceCurrency? {
        // The nullable result is what lets reportPurchase fall back to its default price and
        // currency.
        return this.sharedPrefHelper.getObject(productId, PurchasePriceCurrency::class.java)
    }

    public fun findPurchase(purchaseToken: String): TenjinPurchase? {
        return this.sharedPrefHelper.getObject(purchaseToken, TenjinPurchase::class.java)
    }

    fun resendPurchase(purchaseToken: String) {
        val purchase = findPurchase(purchaseToken)
        // This does nothing when no purchase is stored for the token, and TenjinAnalytics also
        // drops the call while Tenjin is not initialized.
        if(purchase != null) {
            tenjinAnalytics.reportPurchase(purchase)
        }
    }
}
