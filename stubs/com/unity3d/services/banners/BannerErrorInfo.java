/*
 * Stand-in for the Unity Ads SDK (see BannerView): why a banner did not load.
 */
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;

    BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
