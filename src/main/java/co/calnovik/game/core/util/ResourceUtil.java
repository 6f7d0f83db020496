package co.calnovik.game.core.util;

import android.content.Context;

/**
 * Resources looked up by name in the application's package; 0 when there is none.
 */
public class ResourceUtil {
    /**
     * Name without package or type, e.g. "icon" with defType "drawable".
     */
    public static int getIdentifier(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
