/*
 * Checks once whether the Unity player class can be loaded, so Unity calls can be skipped in
 * builds without Unity.
 */
package com.milafen.myshop.unity

import com.milafen.myshop.utils.LogHelper

object Utils {
    private const val TAG = "Utils"
    private const val UNITY_PLAYER = "com.unity3d.player.UnityPlayer"


    /**
     * Computed when the object is first used and then kept for the rest of the process.
     */
    val isUnityEnv: Boolean = isUnityAvailable()

    private fun isUnityAvailable(): Boolean {
        return try {
            Class.forName(UNITY_PLAYER)
            true
        } catch (e: Exception) {
            LogHelper.d(TAG, "Unity is not included in the project")
            false
        }
    }

}
