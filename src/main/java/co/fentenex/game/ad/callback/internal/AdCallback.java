/*
 * Shared callback events for when there is no network or no ad available.
 */
package co.fentenex.game.ad.callback.internal;

import co.calnovik.game.core.AbrCallback;

public interface AdCallback extends AbrCallback {
    void onNoNetwork();

    void onNoAdAvailable();
}
