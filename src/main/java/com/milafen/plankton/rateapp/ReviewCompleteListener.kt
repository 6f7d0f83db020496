/*
 * Receives the outcome of the request started by RateApp.show(). On success it stores the
 * ReviewInfo on RateApp before calling launchReview(), because launchReview() reads that field. On
 * failure it logs the exception and reports "false" to Unity.
 */
package com.milafen.plankton.rateapp

import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

public class ReviewCompleteListener(private val rateApp: RateApp) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            LogHelper.logDebug("PlanktonRateApp", "RateApp request successful. Launching...")
            rateApp.reviewInfo = task.result
            rateApp.launchReview()
        } else {
            LogHelper.logError("PlanktonRateApp", "Failed to request rateApp flow", task.exception)
            rateApp.reportFailure()
        }
    }
}
