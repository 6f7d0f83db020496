/*
 * Holds two small helpers: one finds or creates a relay stored under a string key, and one
 * converts density-independent sizes to pixels.
 */
package ir.tapsell.mediation.utils.common

import android.content.Context
import android.util.TypedValue

import ir.tapsell.utils.common.rx.BehaviorRelay

internal inline fun <T> MutableMap<String, BehaviorRelay<T>>.fetchOrCreate(
    key: String
): BehaviorRelay<T> {
    // Repeated keys get back the same stored relay, and a missing key stores a new empty one.
    return getOrPut(key) { BehaviorRelay() }
}

fun normalizedPixel(context: Context, sizePixel: Int): Int {
    // Negative sizes skip conversion and come back unchanged; for example, 10 dp at density 2.0
    // gives 20 px.
    return if (sizePixel >= 0) {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            sizePixel.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    } else {
        sizePixel
    }
}
