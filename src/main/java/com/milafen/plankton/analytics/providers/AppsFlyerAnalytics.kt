/*
 * Connects the AppsFlyer SDK to the app's analytics tracker interface. initialize starts the SDK
 * with the configured key and attaches listeners that only log. It also starts purchase
 * observation when the needed classes are present, and sets up ad revenue logging. The initialized
 * flag is written under a lock on this instance, and getUID returns a real id only once it is set.
 * Event and revenue calls pass straight to the SDK's logEvent with the application instance,
 * without checking the flag.
 */
package com.milafen.plankton.analytics.providers

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.milafen.plankton.ads.data.AdRevenue2
import com.milafen.plankton.analytics.AnalyticsHelper
import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.callback.CompletionCallback
import com.milafen.plankton.internal.data.TrackerConfig
import com.milafen.plankton.internal.helper.LogHelper
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils

class AppsFlyerAnalytics @Inject constructor(
    @ApplicationContext private val context: Context,
    private val purchaseClientHolder: dagger.Lazy<PurchaseClientHolder>,
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsTracker {
    /**
     * Provided as a singleton and reached through dagger.Lazy, so this tracker builds the purchase
     * client only when startObservingPurchases finds every required class.
     */
    @Singleton
    class PurchaseClientHolder @Inject constructor(
        @ApplicationContext private val context: Context
    ) {
        val purchaseClient: PurchaseClient = createPurchaseClient()

        private fun createPurchaseClient(): PurchaseClient {
            // Sandbox mode follows the debug logging flag, and subscriptions and in-app purchases
            // are both logged automatically.
            return PurchaseClient.Builder(context, Store.GOOGLE)
                .logSubscriptions(true)
                .autoLogInApps(true)
                .setSandbox(LogHelper.isDebugEnabled())
                .build()
        }

        fun startObservingTransactions() {
            purchaseClient.startObservingTransactions()
        }

    }

    companion object {
        const val TAG = "AppsFlyerTracker"
        const val PURCHASE_CLIENT_CLASS = "com.appsflyer.api.PurchaseClient"
    }


    override val name = "AppsFlyer"
    /**
     * Set only after a non-empty key has started the SDK; isInitialized and getUID read it without
     * taking the lock.
     */
    private var initialized = false
    private val requiredClasses: List<String> = SdkClassNames.getAppsFlyerClasses()

    class ConversionListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            data?.let {
                for ((key, value) in it) {
                    LogHelper.logDebug(TAG, "onConversionDataSuccess: $key = $value")
                }
            }
        }

        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            data?.let {
                for ((key, value) in it) {
                    LogHelper.logDebug(TAG, "onAppOpen_attribute: $key = $value")
                }
            }
        }

        override fun onAttributionFailure(error: String?) {
            LogHelper.logErrorIfEnabled(TAG, "error onAttributionFailure :  $error")
        }

        override fun onConversionDataFail(error: String?) {
            LogHelper.logErrorIfEnabled(TAG, "error onAttributionFailure :  $error")
        }
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun isReady(): Boolean {
        // Ready means a config exists under the name "AppsFlyer", which is separate from whether
        // initialize has run.
        return analyticsHelper.hasTrackerConfig(name)
    }

    override val dependencies: List<String>
        get() = requiredClasses

    @UnityFallback(type = DependencyType.AppsFlyer)
    fun getUID(): String =
        if (initialized) AppsFlyerLib.getInstance()?.getAppsFlyerUID(context) ?: "" else ""

    class RequestListener : AppsFlyerRequestListener {
        override fun onError(errorCode: Int, message: String) {
            LogHelper.logDebug(TAG, "Launch failed to be sent. Error Code: $errorCode, Message: $message")
        }

        override fun onSuccess() {
            LogHelper.logDebug(TAG, "Tracker started successfully")
        }
    }

    fun createConversionListener(): ConversionListener = ConversionListener()

    fun createRequestListener(): RequestListener = RequestListener()

    fun startObservingPurchases() {
        // Purchases are observed only when the purchase connector and billing classes are present
        val allClasses = listOf(PURCHASE_CLIENT_CLASS) + SdkClassNames.getBillingClasses()
        // If any class in the list is missing, purchase observation is skipped silently and the
        // holder is never created.
        if (PluginUtils.areAllAvailable(
                allClasses
            )
        ) {
            purchaseClientHolder.get().startObservingTransactions()
        }
    }

    @UnityFallback(type = DependencyType.AppsFlyer)
    fun logAdRevenue(adRevenue: AdRevenue2) {

        LogHelper.logDebug(TAG, "Logging Ad revenue: $adRevenue")
        // Matches "admob" anywhere in the name, ignoring case, so "AdMob" and "google_admob" map
        // to googleadmob. Any other value maps to applovinmax.
        val mediation = if (adRevenue.mediation.contains("admob", true)) {
            MediationNetwork.googleadmob
        } else {
            MediationNetwork.applovinmax
        }

        LogHelper.logDebug(TAG, "Mediation: $mediation")
        // Revenue is always reported as US dollars, whatever currency the ad data used.
        AppsFlyerAdRevenue.logAdRevenue(
            adRevenue.sourceNetwork,
            mediation,
            Currency.getInstance(Locale.US),
            adRevenue.revenue,
            mapOf(
                "ad_type" to adRevenue.adType.uppercase(),
                "ad_unit" to adRevenue.unitId,
                "ecpm_payload" to "encrypt",
            )
        )
    }

    @UnityFallback(type = DependencyType.AppsFlyer)
    override fun initialize(
        config: TrackerConfig?,
        doneCallback: CompletionCallback
    ) {
        // The lock means concurrent initialize calls start the SDK at most once.
        synchronized(this) {
            if (!initialized) {
                // Config must be non-null here or this throws. An empty key returns without
                // setting the flag or calling the callback, so a later call can try again.
                if (config!!.key.isEmpty()) {
                    LogHelper.logDebug(TAG, "Tracker config is empty!")
                    return
                } else {
                    LogHelper.logDebug(TAG, "Initializing AppsFlyer...")
                    AppsFlyerLib.getInstance()
                        .init(config.key, ConversionListener(), context)
                    AppsFlyerLib.getInstance()
                        .start(context, config.key, RequestListener())
                    startObservingPurchases()
                    AppsFlyerAdRevenue.initialize(
                        AppsFlyerAdRevenue.Builder(context as Application).build()
                    )
                }
                initialized = true
                // The callback runs only on the call that actually initializes; later calls only
                // log.
                doneCallback.onComplete()
            } else {
                LogHelper.logDebug(TAG, "Tracker already initialized.")
            }
        }
    }

    @UnityFallback(type = DependencyType.AppsFlyer)
    override fun logEvent2(eventName: String, params: Map<String, Serializable>) {
        LogHelper.logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        AppsFlyerLib.getInstance().logEvent(PlanktonApplication.getInstance(), eventName, params)
    }

    @UnityFallback(type = DependencyType.AppsFlyer)
    override fun logRevenueEvent(eventName: String, amount: Double, currency: String) {
        LogHelper.logDebug(
            TAG, "trackRevenue called. event: $eventName, amount: $amount, currency: $currency"
        )
        // Amount and currency go in as plain event parameters under the keys "amount" and
        // "currency", with the amount as a Double, for example 1.99 with "USD".
        val params = mutableMapOf<String, Any>(
            "amount" to amount,
            "currency" to currency
        )
        AppsFlyerLib.getInstance().logEvent(PlanktonApplication.getInstance(), eventName, params)
    }
}
