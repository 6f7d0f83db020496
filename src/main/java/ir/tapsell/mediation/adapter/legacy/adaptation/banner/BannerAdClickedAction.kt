package ir.tapsell.mediation.adapter.legacy.adaptation.banner

/**
 * A click on a shown banner goes to the listener it was shown with.
 */
internal class BannerAdClickedAction(
    private val adapter: LegacyBannerAdapter,
    private val mediationRequestId: String,
) : () -> Unit {
    override fun invoke() {
        // Dropped when no listener is kept for the id.
        adapter.listeners[mediationRequestId]?.onAdClicked()
    }
}
