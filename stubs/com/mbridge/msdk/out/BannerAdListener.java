/*
 * Stand-in for the Mintegral SDK (see MBBannerView): a banner's load.
 */
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String message);
}
