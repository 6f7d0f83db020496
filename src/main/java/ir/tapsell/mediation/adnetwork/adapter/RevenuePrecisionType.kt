/*
 * Ranks revenue precision with stable integer codes. fromInt maps a code back to its constant and
 * throws TapsellException for unknown codes such as 4.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.TapsellException

public enum class RevenuePrecisionType(public val value: Int) {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    public companion object {
        @Throws(TapsellException::class)
        public fun fromInt(value: Int): RevenuePrecisionType =
            values().find { it.value == value } ?: throw TapsellException(
                "Invalid value was received for revenue precision type integer: $value"
            )
    }
}
