package ir.tapsell.internal.init

import android.content.Context
import ir.tapsell.di.CoreComponent

/**
 * Post-initializes every pre-initialized module, then releases the code waiting for it.
 */
internal class PostInitTask(
    private val coreComponent: CoreComponent,
    private val initializer: Initializer,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Modules are post-initialized first, so the code released by postInitComplete finds them
        // ready.
        initializer.postInitializeComponents(context)
        coreComponent.coreLifecycle().postInitComplete()
    }
}
