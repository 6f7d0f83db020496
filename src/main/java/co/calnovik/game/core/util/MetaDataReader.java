package co.calnovik.game.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaDataReader {

    /**
     * Never null: an application without meta-data gives an empty bundle.
     */
    public static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The null check covers an application with no meta-data at all, so callers can read
            // with defaults.
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            // The package is the caller's own. This keeps the never-null rule even so.
            return new Bundle();
        }
    }

    /**
     * Refuses a missing value with the given message.
     */
    public static void checkNotNull(String value, String message) {
        // Throws IllegalStateException, not NullPointerException.
        if (value == null)
            throw new IllegalStateException(message);
    }
}
