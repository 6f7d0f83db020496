/*
 * Stand-in for the Unity Ads SDK (see BannerView): the size of a banner.
 */
package com.unity3d.services.banners;

public class UnityBannerSize {
    final int width, height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
