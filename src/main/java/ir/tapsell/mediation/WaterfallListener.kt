/*
 * Single-method callback receiving a Waterfall; Kotlin callers can pass a lambda.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall

fun interface WaterfallListener {
    fun onWaterfall(waterfall: Waterfall)
}
