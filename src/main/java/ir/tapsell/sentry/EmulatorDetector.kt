package ir.tapsell.sentry

import android.os.Build

/**
 * A single match on any one of these build fields is enough to return true.
 */
internal object EmulatorDetector {
    /**
     * True for the stock emulators' build fingerprints, models and hardware names.
     */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.contains("sdk")
}
