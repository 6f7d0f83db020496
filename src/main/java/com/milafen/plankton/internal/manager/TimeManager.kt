/*
 * Keeps the offset from the device clock to a server-supplied time and adds it to every date
 * returned by getCurrentDate.
 */
package com.milafen.plankton.internal.manager

import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimeManager @Inject constructor() {

    private var serverTimeMillis: Long = 0L

    private var timeOffset: Long = 0L

    fun getCurrentDate(): Date = Date(Date().time + timeOffset)

    fun setServerTime(time: Long) {
        serverTimeMillis = time
        // Server time 10000 with device time 9000 gives an offset of 1000.
        timeOffset = time - Date().time
    }

    fun hasServerTime(): Boolean = serverTimeMillis > 0L

    companion object {
        private const val LOG_TAG = "TimeManager"
    }
}
