/*
 * Records which widgets of a native ad layout fill the ad's roles: title, description, logo,
 * sponsored label, call-to-action and media. A Builder holds the container and collects each
 * widget through a with method, which first checks that the widget sits somewhere inside that
 * container. Build then copies the collected references into an immutable NativeAdView, and roles
 * never supplied stay null.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.internal.TapsellException

class NativeAdView private constructor(builder: Builder) {

    val container: NativeAdViewContainer
    val sponsoredView: TextView?
    val ctaButtonView: Button?
    val titleView: TextView?
    val logoView: ImageView?
    val descriptionView: TextView?
    val mediaView: FrameLayout?

    class Builder(val container: NativeAdViewContainer) {
        var ctaButtonView: Button? = null
            private set
        var descriptionView: TextView? = null
            private set
        var logoView: ImageView? = null
            private set
        var mediaView: FrameLayout? = null
            private set
        var sponsoredView: TextView? = null
            private set
        var titleView: TextView? = null
            private set

        // Validates before assigning, so a rejected view leaves the builder's earlier value in
        // place; returns the builder for chaining.
        private fun applyWithParentCheck(view: View, function: () -> Unit): Builder {
            checkParentView(view)
            function()
            return this
        }

        // Walks up the ancestors recursively until it meets the container. A detached view, or one
        // whose chain ends at a parent that is not a ViewGroup before reaching the container,
        // throws.
        @Throws(TapsellException::class)
        private fun checkParentView(view: View) {
            if (container != view.parent) {
                if (view.parent is ViewGroup) {
                    checkParentView(view.parent as ViewGroup)
                } else {
                    throw TapsellException("Illegal view was provided. All native view widgets must be inside the provided 'NativeAdViewContainer'")
                }
            }
        }

        fun build(): NativeAdView {
            return NativeAdView(this)
        }

        // Calling a with method again for the same role replaces the earlier view.
        fun withCtaButton(view: Button): Builder = applyWithParentCheck(view) {
            ctaButtonView = view
        }

        fun withDescription(view: TextView): Builder = applyWithParentCheck(view) {
            descriptionView = view
        }

        fun withLogo(view: ImageView): Builder = applyWithParentCheck(view) {
            logoView = view
        }

        fun withMedia(view: FrameLayout): Builder = applyWithParentCheck(view) {
            mediaView = view
        }

        fun withSponsored(view: TextView): Builder = applyWithParentCheck(view) {
            sponsoredView = view
        }

        fun withTitle(view: TextView): Builder = applyWithParentCheck(view) {
            titleView = view
        }
    }

    /**
     * Copies references as they are at build time; later builder calls do not change a view
     * already built.
     */
    init {
        container = builder.container
        sponsoredView = builder.sponsoredView
        titleView = builder.titleView
        logoView = builder.logoView
        ctaButtonView = builder.ctaButtonView
        descriptionView = builder.descriptionView
        mediaView = builder.mediaView
    }
}
