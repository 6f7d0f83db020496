package com.milafen.plankton.internal.unity

/**
 * Full-screen ad results to the game.
 */
object UnityAdsNative {
    /**
     * This object shares its name with the top-level UnityBridge. The top-level one is called by
     * its full name so the call does not resolve to this object.
     */
    object UnityBridge {
        /** A full-screen ad ended: whether it was shown, and whether the reward was earned. */
        fun setAdState(shown: Boolean, rewarded: Boolean) {
            com.milafen.plankton.internal.unity.UnityBridge.sendMessage(
                "SetAdState",
                com.milafen.plankton.internal.unity.UnityBridge.adState(shown, rewarded)
            )
        }
    }
}
