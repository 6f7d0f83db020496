/*
 * Looks up the mediator component from the core internals. When it is missing, it logs the
 * caller's message with an explanatory exception and returns null instead of throwing, so callers
 * chain on the result with ?.
 */
package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal object MediatorComponentHolder2 {
    fun obtainComponent(logMessage: String): MediatorComponent? =
        (TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: run {
                Log.e(
                    "Tapsell",
                    logMessage,
                    TapsellException(
                        "Unable to obtain the Tapsell mediator component. " +
                            "This probably means that the Tapsell initialization has failed."
                    )
                )
                null
            })
}

/**
 * Top-level shortcut that delegates to the holder.
 */
internal fun obtainComponent(logMessage: String): MediatorComponent? = MediatorComponentHolder2.obtainComponent(logMessage)
