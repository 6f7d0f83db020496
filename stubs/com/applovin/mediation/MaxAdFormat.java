/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads): the format of a banner ad
 * unit.
 */
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat(300, 250);

    public final int width, height;

    private MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
