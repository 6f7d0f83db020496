package com.milafen.plankton.billing

import com.milafen.plankton.analytics.providers.tenjin.PurchaseTracker
import com.milafen.plankton.billing.bazaar.BazaarBilling
import com.milafen.plankton.billing.googleplay.GooglePlayBilling
import com.milafen.plankton.billing.myket.MyketBilling
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.data.BillingConfig
import com.milafen.plankton.internal.exception.PlanktonStateException
import com.milafen.plankton.internal.helper.JsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import javax.inject.Inject
import plankton.utils.PluginUtils

/**
 * A class that is responsible for initializing billing.
 * @constructor Creates an instance of the BillingInitializer class.
 */
internal class BillingInitializer @Inject constructor(
    private val billingHelper: BillingHelper,
    private val tenjinHelper: PurchaseTracker,
) {
    /**
     * Creates a BillingProvider instance based on the provided billing config JSON.
     *
     * @param billingConfig The billing config JSON.
     * @return The BillingProvider instance.
     */
    fun createBillingProvider(billingConfig: String): BillingProvider {
        val config = parseBillingConfig(billingConfig)
        // A null config, meaning the JSON could not be parsed, falls to the else branch, the same
        // as an unknown store name.
        val billingProvider = when (config?.storeName) {
            // Each store is used only when all of its SDK classes are on the classpath. Otherwise
            // it gives null and falls back to EmptyBilling.
            MYKET_STORE -> if (areDependenciesAvailable(SdkClassNames.getMyketClasses())) {
                // Myket and Bazaar need storeKey. A missing key throws instead of falling back,
                // while missing classes fall back quietly.
                val myketApiKey = config.storeKey
                    ?: throw PlanktonStateException("No store key found for ${config.storeName} in billingConfig")
                MyketBilling(myketApiKey, billingHelper)
            } else {
                null
            }
            GOOGLE_PLAY_STORE -> if (areDependenciesAvailable(SdkClassNames.getBillingClasses())) {
                // Google Play needs no store key, only its classes and the purchase tracker.
                GooglePlayBilling(billingHelper, tenjinHelper)
            } else {
                null
            }
            BAZAAR_STORE -> if (areDependenciesAvailable(SdkClassNames.getPoolakeyClasses())) {
                val bazaarPublicKey = config.storeKey
                    ?: throw PlanktonStateException("No store key found for ${config.storeName} in billingConfig")
                BazaarBilling(bazaarPublicKey, billingHelper)
            } else {
                null
            }
            else -> null
        }

        // Missing dependencies or an unknown store fall back to the empty billing
        return billingProvider ?: run {
            LogHelper.logErrorIfEnabled(
                TAG,
                "Needed dependencies and configs for billing in Plankton are missing, billing won't work"
            )
            EmptyBilling(billingHelper)
        }
    }

    /**
     * Parses the billing config JSON and returns a BillingConfig instance.
     *
     * @param json The billing config JSON.
     * @return The BillingConfig instance.
     */
    private fun parseBillingConfig(json: String): BillingConfig? {
        // Any parse failure is logged and turned into null, so bad JSON leads to EmptyBilling
        // rather than a crash.
        return try {
            JsonHelper.getGson().fromJson(json, BillingConfig::class.java)
        } catch (e: Exception) {
            val message = "Failed to read the billing config json input: ${e.message}"
            LogHelper.logErrorIfEnabled(TAG, message, true)
            null
        }
    }

    /**
     * Checks if the given dependencies are available.
     *
     * @param dependencies The list of dependencies to check.
     * @return True if all dependencies are available, false otherwise.
     */
    private fun areDependenciesAvailable(dependencies: List<String>): Boolean {
        // Stops at the first missing class, so only that one class is logged as a warning.
        dependencies.forEach { dependency ->
            if (!PluginUtils.isClassAvailable(dependency)) {
                LogHelper.logWarning(TAG, "Billing dependency not found, class: $dependency")
                return false
            }
        }
        return true
    }

    companion object {
        const val TAG = "BillingInitializer"
        const val MYKET_STORE = "Myket"
        const val GOOGLE_PLAY_STORE = "GooglePlay"
        const val BAZAAR_STORE = "Bazaar"
    }
}
