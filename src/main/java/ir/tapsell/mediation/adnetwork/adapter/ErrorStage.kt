package ir.tapsell.mediation.adnetwork.adapter

/**
 * The stage's name goes into AdNotFoundException's message. SHOW is that exception's default.
 */
enum class ErrorStage {
    SHOW, DESTROY
}
