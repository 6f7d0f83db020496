/*
 * Keeps the user id in persistent storage under one key and reports it as null until a non-empty
 * id is stored.
 */
package ir.tapsell.user

import ir.tapsell.internal.TapsellStorage

class UserInfoHolder(
    tapsellStorage: TapsellStorage
) {

    private var id by tapsellStorage.storedString(
        key = "tapsell_user_id",
        defaultValue = ""
    )

    val userId: String?
        get() = if (id.isNotEmpty()) id else null

    internal fun updateUserId(id: String) {
        this.id = id
    }

}
