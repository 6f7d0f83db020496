/*
 * Drives the in-app review flow for Unity. show() asks the review manager for a ReviewInfo, and
 * ReviewCompleteListener stores it in reviewInfo before calling launchReview(), which opens the
 * flow on the current activity. Every failure path ends in reportFailure(), which sends "false" to
 * Unity's OnRateAppResult. A successful launch sends "true" through ReviewSuccessListener.
 */
package com.milafen.plankton.rateapp

import android.content.Context
import com.milafen.plankton.internal.aspect.DependencyType
import com.milafen.plankton.internal.aspect.TrackedCall
import com.milafen.plankton.internal.aspect.UnityFallback
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityBridge
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import plankton.utils.PluginUtils

@Singleton
public class RateApp @Inject constructor(
    @ApplicationContext context: Context,
) {
    val reviewManager = ReviewManagerFactory.create(context)
    /**
     * Null until a request completes successfully, and set only by ReviewCompleteListener. A value
     * stored once is kept and reused by later launches.
     */
    var reviewInfo: ReviewInfo? = null

    // Runs only after the security check passes; if the review dependency is missing,
    // "false" is sent to Unity's OnRateAppResult instead.
    @TrackedCall
    @UnityFallback(message = "false", methodName = "OnRateAppResult", type = DependencyType.RateApp)
    public fun show() {
        LogHelper.logDebug(TAG, "show() called")
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener(ReviewCompleteListener(this))
    }

    fun launchReview() {
        if (reviewInfo != null) {
            // The reviewInfo check above covers only the second !!; the first throws if no
            // activity is current.
            val flow = reviewManager.launchReviewFlow(PluginUtils.getCurrentActivity()!!, reviewInfo!!)
            flow.addOnSuccessListener(ReviewSuccessListener).addOnFailureListener { e ->
                LogHelper.logError(TAG, "RateApp failed to show", e)
                reportFailure()
            }
        } else {
            LogHelper.logErrorIfEnabled(TAG, "ReviewInfo not loaded yet. First call show method")
            // Calling launchReview() before any successful show() lands here, so Unity still
            // receives a result.
            reportFailure()
        }
    }

    fun reportFailure() {
        UnityBridge.UnityLogger.sendMessage("OnRateAppResult", "false")
    }

    public companion object {
        public const val TAG: String = "PlanktonRateApp"
    }
}
