package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.di.CoreComponent

/**
 * The core component Liftoff's adapters use, set when its component is built.
 */
internal object LiftoffComponents {
    /**
     * Reading it before it is assigned throws.
     */
    lateinit var core: CoreComponent
}

/**
 * The name the GDPR manager knows Liftoff's component by.
 */
typealias h = LiftoffComponent
