/*
 * Exposes the consent and location statuses as Int ordinals through delegates from TapsellStorage,
 * each defaulting to the UNKNOWN ordinal, and logs the decoded consent status on construction.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.Tlog

class UserConsentStorage(tapsellStorage: TapsellStorage) {
  var storedConsentStatus: Int by
      tapsellStorage.storedInt("tapsell_user_consent_status",
          UserConsentStatus.UNKNOWN.ordinal)

  var storedLocationStatus: Int by tapsellStorage.storedInt("tapsell_user_consent_location_status",
      UserLocationStatus.UNKNOWN.ordinal)

  init {
    Tlog.trace("Mediator", "storedConsentStatus: " + UserConsentStatus.fromInt(
        storedConsentStatus))
  }
}
