package ir.tapsell.internal

/**
 * An error raised by the SDK itself.
 */
open class TapsellException(message: String) : Exception(message)
