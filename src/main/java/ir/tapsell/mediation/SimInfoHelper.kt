/*
 * Reports the network operator name, or null when no telephony manager is available or the lookup
 * throws. The manager is fetched once from the application context.
 */
package ir.tapsell.mediation

import android.content.Context
import android.telephony.TelephonyManager

internal class SimInfoHelper(val context: Context) {

    private val telephonyManager: Lazy<TelephonyManager?> = lazy {
        context.applicationContext
            .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    fun getOperatorName(): String? {
        return kotlin.runCatching {
            telephonyManager.value?.networkOperatorName
        }.getOrNull()
    }
}
