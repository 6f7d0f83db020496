/*
 * Stand-in for the Kotlin extension of Firebase Analytics (firebase-analytics-ktx, not served here):
 * the one member called, handing on to the served FirebaseAnalytics.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(app.applicationContext)
