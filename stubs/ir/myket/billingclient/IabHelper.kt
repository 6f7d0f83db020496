/*
 * Stand-in for Myket's in-app billing client (ir.myket.billingclient), an app store that is not
 * served here: called members only. It answers with the products that a test gives to MyketStore; a
 * purchase is unpaid (canceled) unless a test's own call to MyketStore.pay set it, and it must carry
 * a valid SHA1withRSA signature by the app's public key (the test's signer signs the purchase data).
 */
package ir.myket.billingclient

import android.app.Activity
import android.content.Context
import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.UUID

class IabResult(val response: Int, val message: String) {
    val isSuccess: Boolean get() = response == OK
    override fun toString() = "IabResult: $message (response: $response)"

    companion object {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ERROR = 6
        const val VERIFICATION_FAILED = -1003
    }
}

class SkuDetails(val sku: String, val title: String, val price: String, val description: String)

class Purchase(val sku: String, val token: String, val developerPayload: String, val signature: String) {
    val originalJson: String get() = "{\"productId\":\"$sku\",\"purchaseToken\":\"$token\",\"developerPayload\":\"$developerPayload\"}"
}

class Inventory internal constructor(private val details: Map<String, SkuDetails>, val allPurchases: List<Purchase>) {
    fun getSkuDetails(sku: String): SkuDetails? = details[sku]
}

/** The store behind the stand-in: the products on sale, the purchases made, the payments set by tests. */
object MyketStore {
    val products = mutableMapOf<String, SkuDetails>()
    val purchases = mutableListOf<Purchase>()
    private val paid = mutableMapOf<String, (String) -> String>()

    /** A test's own call: the next purchase of this product is paid; [signer] gives the Base64 signature of its data. */
    fun pay(sku: String, signer: (String) -> String) {
        paid[sku] = signer
    }

    internal fun takePayment(sku: String): ((String) -> String)? = paid.remove(sku)

    fun clear() {
        products.clear(); purchases.clear(); paid.clear()
    }
}

class IabHelper(private val context: Context, private val base64PublicKey: String) {
    var isSetupDone = false
        private set

    /**
     * Setup succeeds at once in this stub, unlike Myket's helper, which binds to the Myket app's
     * billing service and answers once connected.
     */
    fun startSetup(listener: (IabResult) -> Unit) {
        isSetupDone = true
        listener(IabResult(IabResult.OK, "Setup successful."))
    }

    fun queryInventoryAsync(skus: List<String>, listener: (IabResult, Inventory?) -> Unit) {
        listener(IabResult(IabResult.OK, "Inventory refreshed."),
            Inventory(skus.mapNotNull { MyketStore.products[it] }.associateBy { it.sku }, MyketStore.purchases.toList()))
    }

    /**
     * This stub opens no purchase screen and leaves the activity unused; Myket's helper starts the
     * store's purchase activity and answers after its result.
     */
    fun launchPurchaseFlow(activity: Activity, sku: String, payload: String, listener: (IabResult, Purchase?) -> Unit) {
        val signer = MyketStore.takePayment(sku)
            ?: return listener(IabResult(IabResult.USER_CANCELED, "User canceled."), null)
        val token = UUID.randomUUID().toString()
        val purchase = Purchase(sku, token, payload, signer(Purchase(sku, token, payload, "").originalJson))
        if (!verify(purchase.originalJson, purchase.signature))
            return listener(IabResult(IabResult.VERIFICATION_FAILED, "Signature verification failed for sku $sku"), null)
        MyketStore.purchases.add(purchase)
        listener(IabResult(IabResult.OK, "Success"), purchase)
    }

    fun consumeAsync(purchase: Purchase, listener: (Purchase, IabResult) -> Unit) {
        val removed = MyketStore.purchases.removeIf { it.token == purchase.token }
        listener(purchase, if (removed) IabResult(IabResult.OK, "Successful consume of sku ${purchase.sku}")
        else IabResult(IabResult.ERROR, "Error consuming sku ${purchase.sku}"))
    }

    private fun verify(data: String, signature: String): Boolean = try {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(data.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        false
    }
}
