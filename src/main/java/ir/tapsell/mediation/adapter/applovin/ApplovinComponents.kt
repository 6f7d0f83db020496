package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The SDK components AppLovin's adapters use, set when its component is built.
 */
internal object ApplovinComponents {
    /**
     * Reading either before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var core: CoreComponent
    lateinit var mediator: MediatorComponent
}
