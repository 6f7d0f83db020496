/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): the engine is not
 * rebuilt. It holds the current activity and prints and keeps each message sent to the game.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent to the game, oldest first, as "gameObject.method(message)". */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Only records and prints; no game object receives it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("[Unity] " + line);
    }
}
