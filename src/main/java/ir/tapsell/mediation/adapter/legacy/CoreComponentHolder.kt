/*
 * Keeps one process-wide core component, which the adapter providers read for a context.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.di.CoreComponent

internal class CoreComponentHolder {
    companion object {
        lateinit var coreComponent: CoreComponent
    }
}
