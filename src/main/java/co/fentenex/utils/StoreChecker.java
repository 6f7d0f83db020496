package co.fentenex.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import co.calnovik.game.core.AbrApplication;

/**
 * Whether the app store is installed, and its web pages for when it is not.
 */
public class StoreChecker {
    public static final String STORE_PACKAGE = "co.fentenex.market";
    private static final String WEB_URL = "https://market.fentenex.ir/";

    public static boolean isStoreInstalled() {
        try {
            // Flag 0 asks for no extra package info, since only presence matters. On Android 11
            // and later the store package must be visible to this app.
            AbrApplication.getContext().getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openAppPageFallback(Activity activity) {
        // Web pages are keyed by this app's package name, like the store's own pages.
        open(activity, WEB_URL + "app/" + activity.getPackageName());
    }

    public static void openDeveloperPageFallback(Activity activity) {
        open(activity, WEB_URL + "developer/" + activity.getPackageName());
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
