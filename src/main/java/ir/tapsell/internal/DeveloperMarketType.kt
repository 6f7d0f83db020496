/*
 * Known app markets with their store package names; Unknown has none.
 */
package ir.tapsell.internal

enum class DeveloperMarketType(val packageName: String? = null) {
    GooglePlay("com.android.vending"),
    CafeBazaar("com.farsitel.bazaar"),
    Myket("ir.mservices.market"),
    Unknown(null)
    ;

    /**
     * Checks the shared holder value, not the constant it is called on.
     */
    fun isGooglePlay(): Boolean = DeveloperMarketHolder.market == GooglePlay

    companion object
}
