package co.calnovik.game.core.internal;

import android.content.Context;

import java.net.ProxySelector;

/**
 * Builds the process-wide proxy selector. FenteNex routes no host through a proxy of its own, so
 * this is the selector already in place.
 */
public class ProxyFactory {

    /**
     * The context is not read. The result is whatever getDefault() holds at this call.
     */
    public static ProxySelector create(Context context) {
        return ProxySelector.getDefault();
    }
}
