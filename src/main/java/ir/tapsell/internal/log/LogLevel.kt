package ir.tapsell.internal.log

/**
 * Log levels from the least to the most severe; handlers compare them by this order.
 */
enum class LogLevel {
    /**
     * Declaration order is the severity order; a new level must be placed where it ranks.
     */
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF,
}
