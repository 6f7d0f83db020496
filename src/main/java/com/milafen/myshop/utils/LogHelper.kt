/*
 * Thin wrappers over Android Log that prefix debug tags and write the movaryam channel only when
 * isDebug is true.
 */
package com.milafen.myshop.utils

import android.util.Log

internal object LogHelper {

    private var isDebug = false

    private const val DEBUG_TAG = "[debug]_"
    private const val MOVARYAM_TAG = "Movaryam"


    @JvmStatic
    fun e(tag: String?, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun w(tag: String?, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun d(tag: String?, message: String) {
        // For example, tag "Utils" is logged under the tag "[debug]_Utils".
        Log.d(DEBUG_TAG + tag, message)
    }

    @JvmStatic
    fun movaryam(message: String) {
        if (isDebug) {
            Log.w(MOVARYAM_TAG, message)
        }
    }
}
