/*
 * Builds a NativeAdView from a container that already holds the template views. It looks up the
 * logo, title, sponsored label, description, call-to-action button and media frame by their ids.
 * It then passes the built view to onBuilt. The presenter is stored but is not read by invoke.
 */
package ir.tapsell.mediation

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.ad.views.ntv.ContextHolder
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class NativeAdBuildTask(
        private val presenter: ContextHolder,
        private val container: NativeAdViewContainer,
        private val onBuilt: (NativeAdView) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each lookup uses !!, so a container lacking any of the six ids throws
        // NullPointerException and onBuilt is never called.
        val view = NativeAdView.Builder(container)
                .withLogo(container.findViewById<ImageView>(R.id.tapsell_native_ad_logo)!!)
                .withTitle(container.findViewById<TextView>(R.id.tapsell_native_ad_title)!!)
                .withSponsored(container.findViewById<TextView>(R.id.tapsell_native_ad_sponsored)!!)
                .withDescription(container.findViewById<TextView>(R.id.tapsell_native_ad_description)!!)
                .withCtaButton(container.findViewById<Button>(R.id.tapsell_native_ad_cta)!!)
                .withMedia(container.findViewById<FrameLayout>(R.id.tapsell_native_ad_media)!!)
                .build()
        // The callback gets the view only after build returns; it runs on the thread that invoked
        // the task.
        onBuilt(view)
    }

}
