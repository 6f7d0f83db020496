/*
 * Stand-in for the attribution SDK's analytics entry (ir.dorravo.analytics.MetrixAnalytics), which
 * neither the tree nor a registry holds: called members only. It keeps each event and revenue it is
 * sent.
 */
package ir.dorravo.analytics

enum class RevenueCurrency { IRR, USD, EUR }

object MetrixAnalytics {
    /** Each event or revenue sent, oldest first. */
    val sent = java.util.concurrent.CopyOnWriteArrayList<String>()

    fun newEvent(slug: String, attributes: MutableMap<String, String>) {
        sent.add("event $slug $attributes")
    }

    fun newRevenue(slug: String, amount: Double, currency: RevenueCurrency) {
        sent.add("revenue $slug $amount $currency")
    }
}
