/*
 * Three-state user consent in which value holds the Boolean choice and UNKNOWN holds null; both
 * ifSelectedByUser overloads skip UNKNOWN.
 */
package ir.tapsell.gdpr

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true), REJECTED(false), UNKNOWN(null);

    val isUnknown
        inline get() = this == UNKNOWN

    inline fun ifSelectedByUser(action: (Boolean) -> Unit) =
        value?.let(action)
    inline fun ifSelectedByUser(action: (UserConsentStatus) -> Unit) {
        if (isUnknown) {
            return
        }
        action(this)
    }

    companion object {
        /**
         * Indexes by declaration order, so 0 is APPROVED, 1 is REJECTED and 2 is UNKNOWN; any
         * other index throws.
         */
        fun fromInt(value: Int): UserConsentStatus = UserConsentStatus.values()[value]
    }
}
