/*
 * Stand-in for the Unity engine's launcher activity: it only makes itself the player's current
 * activity, as the engine's activity does, and shows an empty screen.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
