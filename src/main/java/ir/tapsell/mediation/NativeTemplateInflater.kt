/*
 * Inflates the native ad template into the container using the holder's context, then passes the
 * container and onReady to a build task.
 */
package ir.tapsell.mediation

import android.view.LayoutInflater
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.views.ntv.ContextHolder
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class NativeTemplateInflater(
    private val adViewHolder: ContextHolder,
    private val container: NativeAdViewContainer,
    private val onReady: (NativeAdView) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Because attachToRoot is true, inflate returns the container itself, so the cast always
        // succeeds.
        LayoutInflater
            .from(adViewHolder.context)
            .inflate(R.layout.native_ad_template, container, true)
            .let { it as NativeAdViewContainer }
            .let { NativeAdBuildTask(adViewHolder, it, onReady).invoke() }
    }
}
