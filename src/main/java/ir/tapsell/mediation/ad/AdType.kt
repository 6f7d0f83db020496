/*
 * The five ad formats, used as the type in AdFillInfo.
 */
package ir.tapsell.mediation.ad

enum class AdType {
    REWARDED, INTERSTITIAL, BANNER, NATIVE, PRE_ROLL
}
