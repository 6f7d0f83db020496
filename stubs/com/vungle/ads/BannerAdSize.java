/*
 * Stand-in for the Vungle SDK (see BannerAd): the size of a banner.
 */
package com.vungle.ads;

public enum BannerAdSize {
    BANNER(320, 50), VUNGLE_MREC(300, 250);

    final int width, height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
