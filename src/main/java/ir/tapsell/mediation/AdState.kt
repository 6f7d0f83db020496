/*
 * Six named states that an ad can be recorded in.
 */
package ir.tapsell.mediation

enum class AdState {
    INITIAL, VERIFIED, CLOSED, CLICKED, FAILED, REWARDED
}
