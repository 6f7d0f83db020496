/*
 * Hands an InitializationCompleteTask to uiExecutor, so the listener is notified there.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.uiExecutor

internal class InitializationNotifyTask(
    private val listener: MediationInitializationListener
) : () -> Unit {

    override fun invoke() {
        uiExecutor(InitializationCompleteTask(listener = listener))
    }

}
