/*
 * Adapts a no-argument success callback to a handler that receives a ResponseBody and ignores it.
 */
package ir.tapsell.mediation

import okhttp3.ResponseBody

internal class ResponseBodyCallback(private val callback: () -> Unit) : (ResponseBody) -> Unit {
    override fun invoke(it: ResponseBody) {
        callback()
    }
}
