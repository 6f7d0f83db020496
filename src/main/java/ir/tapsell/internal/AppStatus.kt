/*
 * Two-state app status decoded from an Int code or from its exact, case-sensitive name; isDisabled
 * is true only for IN_ACTIVE.
 */
package ir.tapsell.internal

internal enum class AppStatus {
    ACTIVE,
    IN_ACTIVE,
    ;

    val isDisabled: Boolean
        inline get() = this == IN_ACTIVE

    companion object {
        /**
         * Any code other than 0 or 1 throws IllegalArgumentException, as does any string that
         * fromString does not match.
         */
        fun fromInt(value: Int): AppStatus = when (value) {
            0 -> ACTIVE
            1 -> IN_ACTIVE
            else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
        }

        fun fromString(value: String): AppStatus = when (value) {
            "ACTIVE" -> ACTIVE
            "IN_ACTIVE" -> IN_ACTIVE
            else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
        }
    }
}
