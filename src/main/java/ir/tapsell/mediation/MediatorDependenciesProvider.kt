package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class MediatorDependenciesProvider : Provider<MediatorDependencies> {

    companion object {
        /**
         * Set externally; stays null until the mediator dependencies are created.
         */
        var instance: MediatorDependencies? = null
    }

}
