/*
 * Stand-in for Poolakey (ir.cafebazaar.poolakey), the Bazaar app store's billing library, which is
 * not served here: called members only. It answers with the products that a test gives to
 * BazaarStore; a purchase is unpaid (canceled) unless a test's own call to BazaarStore.pay set it, and
 * with SecurityCheck.Enable(key) a paid purchase must carry a valid SHA1withRSA signature by that key
 * (the test's signer signs the purchase data).
 */
package ir.cafebazaar.poolakey

import android.content.Context
import android.util.Base64
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.entity.SkuDetails
import ir.cafebazaar.poolakey.request.PurchaseRequest
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.UUID

/** The store behind the stand-in: the products on sale, the purchases made, the payments set by tests. */
object BazaarStore {
    val products = mutableMapOf<String, SkuDetails>()
    val purchases = mutableListOf<PurchaseInfo>()
    private val paid = mutableMapOf<String, (String) -> String>()

    /** A test's own call: the next purchase of this product is paid; [signer] gives the Base64 signature of its data. */
    fun pay(productId: String, signer: (String) -> String) {
        paid[productId] = signer
    }

    internal fun takePayment(productId: String): ((String) -> String)? = paid.remove(productId)

    fun clear() {
        products.clear(); purchases.clear(); paid.clear()
    }
}

sealed class ConnectionState {
    object Connected : ConnectionState()
    object Disconnected : ConnectionState()
}

interface Connection {
    val state: ConnectionState
}

class ConnectionCallback {
    internal var onSucceed: () -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    internal var onDisconnected: () -> Unit = {}
    fun connectionSucceed(block: () -> Unit) { onSucceed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { onFailed = block }
    fun disconnected(block: () -> Unit) { onDisconnected = block }
}

class ConsumeCallback {
    internal var onSucceed: () -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    fun consumeSucceed(block: () -> Unit) { onSucceed = block }
    fun consumeFailed(block: (Throwable) -> Unit) { onFailed = block }
}

class PurchaseQueryCallback {
    internal var onSucceed: (List<PurchaseInfo>) -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    fun querySucceed(block: (List<PurchaseInfo>) -> Unit) { onSucceed = block }
    fun queryFailed(block: (Throwable) -> Unit) { onFailed = block }
}

class GetSkuDetailsCallback {
    internal var onSucceed: (List<SkuDetails>) -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    fun getSkuDetailsSucceed(block: (List<SkuDetails>) -> Unit) { onSucceed = block }
    fun getSkuDetailsFailed(block: (Throwable) -> Unit) { onFailed = block }
}

class PurchaseCallback {
    internal var onBegan: () -> Unit = {}
    internal var onFailedToBegin: (Throwable) -> Unit = {}
    internal var onSucceed: (PurchaseInfo) -> Unit = {}
    internal var onCanceled: () -> Unit = {}
    internal var onFailed: (Throwable) -> Unit = {}
    fun purchaseFlowBegan(block: () -> Unit) { onBegan = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) { onFailedToBegin = block }
    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { onSucceed = block }
    fun purchaseCanceled(block: () -> Unit) { onCanceled = block }
    fun purchaseFailed(block: (Throwable) -> Unit) { onFailed = block }
}

class Payment(private val context: Context, private val config: PaymentConfiguration) {
    private var connected = false

    /**
     * This stub succeeds at once, on the caller's thread, unlike Poolakey, which binds to the
     * Bazaar app's service and answers later.
     */
    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        val cb = ConnectionCallback().apply(callback)
        connected = true
        cb.onSucceed()
        return object : Connection {
            override val state: ConnectionState
                get() = if (connected) ConnectionState.Connected else ConnectionState.Disconnected
        }
    }

    fun consumeProduct(purchaseToken: String, callback: ConsumeCallback.() -> Unit) {
        val cb = ConsumeCallback().apply(callback)
        if (BazaarStore.purchases.removeIf { it.purchaseToken == purchaseToken }) cb.onSucceed()
        else cb.onFailed(IllegalStateException("Purchase not found: $purchaseToken"))
    }

    fun getPurchasedProducts(callback: PurchaseQueryCallback.() -> Unit) {
        PurchaseQueryCallback().apply(callback).onSucceed(BazaarStore.purchases.toList())
    }

    fun getInAppSkuDetails(skuIds: List<String>, callback: GetSkuDetailsCallback.() -> Unit) {
        GetSkuDetailsCallback().apply(callback).onSucceed(skuIds.mapNotNull { BazaarStore.products[it] })
    }

    /**
     * This stub ignores the registry and opens no payment screen, unlike Poolakey, which starts
     * Bazaar's payment flow through it and answers after it returns.
     */
    fun purchaseProduct(registry: ActivityResultRegistry, request: PurchaseRequest, callback: PurchaseCallback.() -> Unit) {
        val cb = PurchaseCallback().apply(callback)
        cb.onBegan()
        val signer = BazaarStore.takePayment(request.productId) ?: return cb.onCanceled()
        val unsigned = PurchaseInfo(
            orderId = UUID.randomUUID().toString(), purchaseToken = UUID.randomUUID().toString(),
            payload = request.payload ?: "", packageName = context.packageName, purchaseState = PurchaseState.PURCHASED,
            purchaseTime = System.currentTimeMillis(), productId = request.productId, dataSignature = ""
        )
        val signature = signer(unsigned.originalJson)
        val purchase = unsigned.copy(dataSignature = signature)
        val check = config.localSecurityCheck
        if (check is SecurityCheck.Enable && !verify(check.rsaPublicKey, purchase.originalJson, signature))
            return cb.onFailed(SecurityException("The purchase's signature is not valid"))
        BazaarStore.purchases.add(purchase)
        cb.onSucceed(purchase)
    }

    private fun verify(publicKey: String, data: String, signature: String): Boolean = try {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(data.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        false
    }
}
