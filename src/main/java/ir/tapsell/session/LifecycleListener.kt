package ir.tapsell.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.session.lifecycle.AppLifecycleNotifier

/**
 * Passes the app's activity resumes and pauses to the [AppLifecycleNotifier].
 */
internal class LifecycleListener(private val notifier: AppLifecycleNotifier) : Application.ActivityLifecycleCallbacks {
    /**
     * Only the simple class name is passed on, so same-named activities in different packages look
     * alike.
     */
    override fun onActivityResumed(activity: Activity) = notifier.activityResumed(activity.javaClass.simpleName)

    override fun onActivityPaused(activity: Activity) = notifier.activityPaused(activity.javaClass.simpleName)

    /**
     * The other callbacks play no part in session tracking and do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
