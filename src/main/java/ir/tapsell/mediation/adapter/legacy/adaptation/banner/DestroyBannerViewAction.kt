package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.view.ViewGroup
import ir.tapsell.sdk.bannerads.TapsellBannerView

/**
 * Detaches the view from its parent; a view with no parent is left as it is.
 */
internal class DestroyBannerViewAction(private val view: TapsellBannerView) : () -> Unit {
    override fun invoke() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
