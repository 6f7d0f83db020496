/*
 * Stand-in for Play In-App Review, a store service that is not rebuilt here: called members only. A
 * review request gives a ReviewInfo, and the review flow completes.
 */
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {
    /** How many review flows were launched. */
    var launched = 0
        private set

    /**
     * Never fails here; on Play the request can fail.
     */
    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> {
        launched++
        return Tasks.forResult(null)
    }
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager()
}
