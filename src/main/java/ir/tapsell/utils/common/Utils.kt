/*
 * Lowercases with Locale.US whatever the device locale is; null stays null.
 */
package ir.tapsell.utils.common

import java.util.Locale

fun String?.toLowerCase() = this?.lowercase(Locale.US)
