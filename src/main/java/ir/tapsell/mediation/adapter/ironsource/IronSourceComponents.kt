package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.di.CoreComponent

/**
 * The core component IronSource's adapters use, set when its component is built.
 */
internal object IronSourceComponents {
    lateinit var core: CoreComponent
}
