/*
 * Callback for a request's outcome: a String result on success, and nothing on failure.
 */
package ir.tapsell.mediation.ad.request

interface RequestResultListener {
    fun onSuccess(result: String)
    fun onFailure()
}
