/*
 * Keeps legacy native ads by id and shows each one by letting a subclass render it into an
 * off-screen FrameLayout, then moving or copying that layout's views into the publisher's
 * NativeAdView. showNativeAd needs the id to be in adInfos. It stores the publisher container and,
 * on the UI thread, the dummy layout, then hands control to showInContainer. The onShown callback
 * of showInContainer binds the views and reports the impression. destroyNativeAd removes the id
 * from all three maps and empties both the dummy layout and the publisher container on the UI
 * thread.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.legacy.NativeAdViewIds
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

abstract class NativeAdapterBase<T> {
    /**
     * Loaded ads keyed by ad id; show and destroy throw AdNotFoundException when the id is absent.
     */
    val adInfos = LinkedHashMap<String, NativeAdInfo<T>>()
    /**
     * Publisher containers per id, kept so destroy can empty them.
     */
    val containers = LinkedHashMap<String, NativeAdViewContainer>()
    /**
     * Off-screen layouts per id that the subclass renders into; written and cleared only inside
     * uiExecutor blocks.
     */
    val layouts = LinkedHashMap<String, FrameLayout>()

    fun showNativeAd(
        id: String,
        view: NativeAdView,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // Looked up, not removed, so the ad stays registered until destroyNativeAd.
        val adInfo = adInfos[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy, AdType.NATIVE, id
        )
        containers[id] = view.container
        uiExecutor {
            FrameLayout(activity).also { dummyContainer ->
                layouts[id] = dummyContainer
                // Binding waits for onShown, because the dummy views exist only after the subclass
                // has rendered into dummyContainer.
                showInContainer(activity, id, adInfo, dummyContainer, listener) {
                    bindDummyViews(dummyContainer, view)
                    // The impression is reported off the UI thread, after binding has finished.
                    cpuExecutor {
                        listener.onAdImpression()
                    }
                }
            }
        }
    }

    open fun destroyNativeAd(id: String) {
        // Removal comes first, so a second destroy of the same id throws with ErrorStage.DESTROY
        // before any view is touched.
        adInfos.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy, AdType.NATIVE, id, ErrorStage.DESTROY
        )
        uiExecutor {
            val dummyContainer = layouts.remove(id)
            dummyContainer?.removeAllViews()
        }
        containers.remove(id)?.also { container: ViewGroup ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }

    /**
     * Runs on the UI thread; must render adInfo into dummyContainer so its views can be found by
     * NativeAdViewIds, then call onShown to trigger binding.
     */
    abstract fun showInContainer(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<T>,
        dummyContainer: ViewGroup,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit
    )

    abstract fun attachMedia(
        dummyContainer: ViewGroup,
        nativeAd: NativeAdView
    )

    /**
     * Copies the content of the legacy ad's dummy views into the publisher's views and forwards
     * their clicks to the dummy views; views without a counterpart are made invisible.
     */
    fun bindDummyViews(dummyContainer: ViewGroup, nativeAdView: NativeAdView) {
        with(nativeAdView) {
            // Unlike the text views, the logo is swapped: the dummy logo is moved into the
            // publisher logo's slot and takes its layout params.
            logoView?.also { logo: ImageView ->
                dummyContainer.findViewById<ImageView>(NativeAdViewIds.logoId)?.also { dummyLogo ->
                    detachFromParent(dummyLogo)
                    logo.layoutParams?.let { dummyLogo.layoutParams = it }
                    // Example: a logo at index 1 of its parent is removed and the dummy logo is
                    // inserted at index 1, keeping sibling order; a logo with no ViewGroup parent
                    // is hidden instead.
                    detachFromParent(logo)?.also { (parent, index) ->
                        parent.addView(dummyLogo, index)
                        logo.setOnClickListener {
                            dummyLogo.callOnClick()
                        }
                    } ?: run {
                        logo.visibility = View.INVISIBLE
                    }
                } ?: run {
                    logo.visibility = View.INVISIBLE
                }
            }
            // Text views receive a copy of the dummy text and forward clicks, so the legacy ad's
            // click handling still runs; a missing dummy view hides the publisher view.
            titleView?.also { title: TextView ->
                dummyContainer.findViewById<TextView>(NativeAdViewIds.titleId)?.also { dummyTitle ->
                    title.text = dummyTitle.text
                    title.setOnClickListener { dummyTitle.callOnClick() }
                } ?: run {
                    title.visibility = View.INVISIBLE
                }
            }
            descriptionView?.also { description: TextView ->
                dummyContainer.findViewById<TextView>(NativeAdViewIds.descriptionId)
                    ?.also { dummyDescription ->
                        description.text = dummyDescription.text
                        description.setOnClickListener { dummyDescription.callOnClick() }
                    } ?: run {
                    description.visibility = View.INVISIBLE
                }
            }
            ctaButtonView?.also { ctaButton: Button ->
                dummyContainer.findViewById<Button>(NativeAdViewIds.ctaId)?.also { dummyButton ->
                    ctaButton.text = dummyButton.text
                    ctaButton.setOnClickListener { dummyButton.callOnClick() }
                } ?: run {
                    ctaButton.visibility = View.INVISIBLE
                }
            }
            sponsoredView?.also { sponsored: TextView ->
                dummyContainer.findViewById<TextView>(NativeAdViewIds.sponsoredId)
                    ?.also { dummySponsored ->
                        sponsored.text = dummySponsored.text
                        sponsored.setOnClickListener { dummySponsored.callOnClick() }
                    } ?: run {
                    sponsored.visibility = View.INVISIBLE
                }
            }
            attachMedia(dummyContainer, nativeAdView)
        }
    }

    /**
     * Returns the former parent and index, or null when the view has no ViewGroup parent, in which
     * case nothing is removed.
     */
    fun detachFromParent(view: View): Pair<ViewGroup, Int>? = (view.parent as? ViewGroup)
        ?.let { parent ->
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            parent to index
        }

    data class NativeAdInfo<T>(
        val zoneId: String,
        val info: T
    )

}
