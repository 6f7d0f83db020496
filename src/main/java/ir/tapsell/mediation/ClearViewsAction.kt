/*
 * Callable action that removes every child view from the given container.
 */
package ir.tapsell.mediation

import android.view.ViewGroup

internal class ClearViewsAction(private val container: ViewGroup) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
