package ir.tapsell.mediation

/**
 * A required manifest entry of the SDK is missing or invalid.
 */
class TapsellManifestException(message: String) : Exception(message)
