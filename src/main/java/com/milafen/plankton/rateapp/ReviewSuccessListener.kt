/*
 * Sends "true" to Unity's OnRateAppResult once the launched review flow finishes successfully; the
 * Void result carries no data.
 */
package com.milafen.plankton.rateapp

import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityBridge
import com.google.android.gms.tasks.OnSuccessListener

object ReviewSuccessListener : OnSuccessListener<Void?> {
    override fun onSuccess(unused: Void?) {
        LogHelper.logDebug("PlanktonRateApp", "RateApp flow completed and showed successfully")
        UnityBridge.UnityLogger.sendMessage("OnRateAppResult", "true")
    }
}
