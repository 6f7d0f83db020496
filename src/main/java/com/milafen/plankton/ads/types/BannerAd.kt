/*
 * Defines the banner contract on top of AdInstance, keeping the banner inside a container the
 * implementation stores in layout. show(activity) builds a container placed over the activity's
 * content. setBannerView creates that container when it is still null, then swaps in the given
 * view. hide empties the container and collapses it.
 */
package com.milafen.plankton.ads.types

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.milafen.plankton.ads.data.AdFormat
import plankton.utils.PluginUtils

/**
 * Banner ad instance interface
 * */
interface BannerAd : AdInstance {

  /**
   * Shared by show(activity), setBannerView and hide. setBannerView creates it only while it is
   * null, so later banners reuse it.
   */
  var layout: RelativeLayout?

  override val adType: AdFormat
    get() = AdFormat.BANNER

  /**
   * Shows Banner with predefined container
   * */
  fun show(activity: Activity) {
    activity.runOnUiThread {
      layout =
          RelativeLayout(activity).apply {
            // Copies the window's system UI flags onto the container so both carry the same flags.
            systemUiVisibility = activity.window.attributes.systemUiVisibility
            layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            setPadding(0, 0, 0, 0)
            // Places child views at the bottom centre of the container.
            this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
          }
      activity.addContentView(
          layout,
          ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
          )
      )
    }
  }

  /**
   * Sets given view to the predefined Banner layout.
   * */
  fun setBannerView(bannerView: View?) {
    // Throws if no current activity is available.
    val activity = PluginUtils.getCurrentActivity()!!
    activity.runOnUiThread {
      // This block already runs on the UI thread, so runOnUiThread inside show(activity) runs at
      // once. That way layout is set before the lines below use it.
      if (layout == null) {
        show(activity)
      }
      layout?.visibility = View.VISIBLE
      // Drops any previous banner so the container holds only the new view.
      layout?.removeAllViews()
      layout?.addView(bannerView)
      bannerView?.visibility = View.VISIBLE
    }
  }

  /**
   * Hides a Banner by removing its child views and hiding its container
   * */
  fun hide() {
    layout?.removeAllViews()
    layout?.visibility = View.GONE
  }

  /**
   * Banners show through show(activity) instead
   * */
  override fun show() {}
}
