/*
 * Contract for a component created by reflection: preInitialize may throw to mark it unavailable,
 * postInitialize runs later, and it has no subcomponents unless overridden.
 */
package ir.tapsell.internal.init

import android.content.Context

import ir.tapsell.mediation.TapsellManifestException

abstract class TapsellComponentInitializer {

    open fun getSubComponents(): List<ComponentDescriptor> = emptyList()

    @Throws(ComponentNotAvailableException::class, TapsellManifestException::class)
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)
}
