/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk.out), an ad network that is not rebuilt: one
 * SDK per process.
 */
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}
