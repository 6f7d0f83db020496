/*
 * Records a slot's index as completed and clears the tracker's ready flag.
 */
package ir.tapsell.mediation

internal class SlotFilledAction(
        private val tracker: CompletionTracker,
        private val index: Int
) : () -> Unit {

    override fun invoke() {
        // A repeated index leaves ready unchanged but still triggers notifyIfComplete.
        if (tracker.completedIds.add(index)) {
            tracker.ready = false
        }
        tracker.notifyIfComplete()
    }

}
