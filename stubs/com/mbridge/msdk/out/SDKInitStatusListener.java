/*
 * Stand-in for the Mintegral SDK (see MBridgeSDKFactory): its start.
 */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
