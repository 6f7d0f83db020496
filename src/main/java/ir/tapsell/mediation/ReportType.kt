/*
 * Categories of ad reports that the mediator distinguishes.
 */
package ir.tapsell.mediation

enum class ReportType {
    FILL,
    IMPRESSION,
    REFILL,
    REVENUE
}
