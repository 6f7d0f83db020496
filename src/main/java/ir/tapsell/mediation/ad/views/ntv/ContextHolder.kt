/*
 * Wraps a Context so it can be handed around as a read-only property.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context

class ContextHolder(val context: Context)
