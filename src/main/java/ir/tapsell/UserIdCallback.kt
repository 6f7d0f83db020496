/*
 * Adapts a user id response to a plain string callback by passing along only its userId field.
 */
package ir.tapsell

import ir.tapsell.network.model.UserIdResponse

internal class UserIdCallback(private val callback: (String) -> Unit) :
    (UserIdResponse) -> Unit {
    override fun invoke(userIdResponse: UserIdResponse) {
        callback(userIdResponse.userId)
    }
}
