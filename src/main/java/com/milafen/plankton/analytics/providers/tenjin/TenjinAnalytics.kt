/*
 * Adapts the Tenjin SDK to the AnalyticsTracker interface. initialize only registers a
 * TenjinInitCallback with the application; that callback creates the TenjinSDK instance and sets
 * initialized once an activity resumes. Until then the reporting methods return early with a
 * warning. Purchases and ad impressions go to the SDK, with impression objects serialized to JSON
 * first, while generic and revenue events are only logged as unsupported. Readiness depends only
 * on whether AnalyticsHelper holds a config under the name Tenjin.
 */
package com.milafen.plankton.analytics.providers.tenjin

import android.content.Context
import com.milafen.plankton.analytics.AnalyticsHelper
import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinAdmobAdImpression
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinApplovinAdImpression
import com.milafen.plankton.analytics.providers.tenjin.data.TenjinPurchase
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.JsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import com.tenjin.android.TenjinSDK
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, the same object is injected into PurchaseTracker and is the one whose SDK fields
 * TenjinInitCallback fills in.
 */
@Singleton
public class TenjinAnalytics @Inject constructor(
    @ApplicationContext
    internal val context: Context,
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsTracker {
    private val providerName = "Tenjin"
    /**
     * This is assigned only by TenjinInitCallback, and reading it earlier throws
     * UninitializedPropertyAccessException, which the initialized checks prevent.
     */
    internal lateinit var instance: TenjinSDK
    /**
     * TenjinInitCallback sets this to true right after connect; nothing in this class resets it.
     */
    internal var initialized = false

    private val requiredClasses = listOf(
        "com.tenjin.android.TenjinSDK"
    )

    override val name: String get() = providerName

    override fun isInitialized(): Boolean = initialized

    /**
     * This can be true long before isInitialized, because a config may exist while no activity has
     * resumed yet.
     */
    override fun isReady(): Boolean = analyticsHelper.hasTrackerConfig(providerName)

    override val dependencies: List<String> get() = requiredClasses

    override fun logRevenueEvent(eventName: String, amount: Double, currency: String) {
        LogHelper.logWarning(TAG, "trackRevenue called. Tenjin doesn't support this method")
    }

    override fun initialize(config: TrackerConfig?, doneCallback: CompletionCallback) {
        // Tenjin is set up once an activity is resumed
        PlanktonApplication.getInstance().also {
            // Because config and doneCallback go to the listener, doneCallback fires when an
            // activity resumes with a non-empty key, not when this method returns.
            it.addLifecycleListener(
                TenjinInitCallback(
                    config,
                    this,
                    doneCallback
                )
            )
        }
    }

    override fun logEvent2(eventName: String, params: Map<String, Serializable>) {
        LogHelper.logWarning(TAG, "logEvent called. Tenjin doesn't support this method")
    }

    @UnityFallback(type = DependencyType.Tenjin)
    internal fun reportPurchase(tenjinPurchase: TenjinPurchase) {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }

        // The purchase fields are passed positionally: product id, currency, quantity and unit
        // price, then the purchase JSON and its signature.
        instance.transaction(
            tenjinPurchase.productId, tenjinPurchase.currencyCode, tenjinPurchase.quantity,
            tenjinPurchase.unitPrice, tenjinPurchase.purchaseData, tenjinPurchase.dataSignature
        )
    }

    @UnityFallback(type = DependencyType.Tenjin)
    internal fun eventAdImpressionAppLovin(applovinAdImpression: TenjinApplovinAdImpression) {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }

        // The impression is converted to JSON with JsonHelper, and the SDK receives only that
        // string form.
        instance.eventAdImpressionAppLovin(JsonHelper.toJson(applovinAdImpression))
    }

    @UnityFallback(type = DependencyType.Tenjin)
    internal fun eventAdImpressionAdmob(admobAdImpression: TenjinAdmobAdImpression) {
        if (!initialized) {
            LogHelper.logWarning(TAG, "Tenjin needs to be initialized before calling reportPurchase")
            return
        }

        // The AdMob impression takes the same path as the AppLovin one, serialized to JSON before
        // it reaches the SDK.
        instance.eventAdImpressionAdMob(JsonHelper.toJson(admobAdImpression))
    }

    public companion object Companion {

        private const val TAG = "TenjinTracker"
    }
}
