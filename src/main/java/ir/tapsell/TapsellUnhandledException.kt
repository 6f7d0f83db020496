package ir.tapsell

/**
 * Wraps an exception that escaped SDK code, so reports tell it apart from the ones the SDK logs.
 */
class TapsellUnhandledException(cause: Throwable) : Exception(cause)
