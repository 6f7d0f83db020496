/*
 * Callback contract that receives a UserConsentStatus through onConsentChanged.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.gdpr.UserConsentStatus

interface UserConsentListener {
  fun onConsentChanged(status: UserConsentStatus)
}
