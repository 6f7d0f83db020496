/*
 * Stand-in for the Vungle SDK (see VungleAds): an error it reports.
 */
package com.vungle.ads;

public class VungleError extends Exception {
    public VungleError(String message) {
        super(message);
    }
}
