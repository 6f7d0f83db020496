/*
 * Three-state GDPR location. fromInt indexes values(), so stored ints must be ordinals in
 * declaration order.
 */
package ir.tapsell.mediation.gdpr

enum class UserLocationStatus {
  INSIDE_GDPR_COUNTRIES, OUTSIDE_GDPR_COUNTRIES, UNKNOWN, ;

  fun ifStoredAlready(todo: (status: UserLocationStatus) -> Unit) {
    if (isUnknown)
      return
    todo.invoke(this)
  }

  val isEurope: Boolean
    get() = this == INSIDE_GDPR_COUNTRIES
  val isUnknown: Boolean
    get() = this == UNKNOWN

  companion object {
    fun fromInt(from: Int) = UserLocationStatus.values()[from]
  }
}
