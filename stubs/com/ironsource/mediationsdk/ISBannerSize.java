/*
 * Stand-in for the IronSource SDK (see IronSource): the size of a banner.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(300, 250);

    final int width, height;

    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
