/*
 * Opens store pages for the app, its developer or its review screen, using the installed store
 * when StoreChecker reports one and a fallback otherwise.
 */
package co.fentenex.utils;

import android.app.Activity;

import co.calnovik.game.core.AbrApplication;

public class AbrUtil {
    private static Activity getActivity(Activity activity) {
        // A null argument is replaced with the activity AbrApplication last tracked.
        if (activity == null)
            activity = AbrApplication.getInstance().getCurrentActivity();
        return activity;
    }

    public static void openAppPage(Activity activity) {
        activity = getActivity(activity);
        if (StoreChecker.isStoreInstalled()) {
            StorePages.openAppPage(activity);
        } else {
            StoreChecker.openAppPageFallback(activity);
        }
    }

    public static void openDeveloperPage(Activity activity) {
        activity = getActivity(activity);
        if (StoreChecker.isStoreInstalled()) {
            StorePages.openDeveloperPage(activity);
        } else {
            StoreChecker.openDeveloperPageFallback(activity);
        }
    }

    public static void openReviewPage(Activity activity) {
        activity = getActivity(activity);
        if (StoreChecker.isStoreInstalled()) {
            StorePages.openReviewPage(activity);
        } else {
            // Without the store, a review request uses the plain app page fallback.
            StoreChecker.openAppPageFallback(activity);
        }
    }

    public static void rateUsAction(Activity activity) {
        // Same as openReviewPage.
        openReviewPage(activity);
    }
}
