/*
 * Stand-in for the Mintegral SDK (see MBBannerView): the size of a banner.
 */
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int STANDARD_TYPE = 4;
    public static final int MEDIUM_TYPE = 2;

    final int width, height;

    public BannerSize(int type, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
