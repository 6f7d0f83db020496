package ir.tapsell.session.lifecycle

/**
 * Whether one of the app's activities is resumed.
 */
internal class AppState {
    /**
     * Volatile because the lifecycle callbacks write it and the end detector task reads it from
     * its own thread.
     */
    @Volatile
    var isInForeground = false
}
