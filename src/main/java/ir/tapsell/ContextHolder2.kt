/*
 * Immutable wrapper holding a single Android Context for later retrieval.
 */
package ir.tapsell

import android.content.Context

internal class ContextHolder2(val context: Context)
