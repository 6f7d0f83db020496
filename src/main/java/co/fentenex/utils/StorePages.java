package co.fentenex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * This application's pages in the installed app store.
 */
public class StorePages {
    private static final String STORE_URI = "fentenexmarket://";

    public static void openAppPage(Activity activity) {
        // Each page takes this app's package name as its id.
        open(activity, "details?id=");
    }

    public static void openDeveloperPage(Activity activity) {
        open(activity, "developer?id=");
    }

    public static void openReviewPage(Activity activity) {
        open(activity, "review?id=");
    }

    private static void open(Activity activity, String page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URI + page + activity.getPackageName()));
        // Pinned to the store package, so without the store startActivity throws
        // ActivityNotFoundException. Check isStoreInstalled first.
        activity.startActivity(intent.setPackage(StoreChecker.STORE_PACKAGE));
    }
}
