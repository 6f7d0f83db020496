/*
 * Extensions that enqueue a Retrofit call asynchronously and turn its outcome into callbacks. A
 * non-success status becomes a NetworkFailureResponseException, and a successful response with a
 * null body calls nothing. justCall only logs failures under the given tags and has a do-nothing
 * default for the response. callBy hands both transport errors and failure statuses to the
 * caller's onFailure.
 */
package ir.tapsell.utils.common

import ir.tapsell.internal.log.Tlog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared no-op default; typed on Any? so it can be used as onResponse for any T.
 */
private val onResponseStub: (Any?) -> Unit = { _ -> }
private val onFailureStub: (Throwable) -> Unit = { _ -> }


fun <T> Call<T>.justCall(errorLogTags: Array<String>, onResponse: (T) -> Unit = onResponseStub) {
    this.enqueue(
        object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                Tlog.error.withTag(
                    *errorLogTags
                ).withError(t).log()
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // isSuccessful means a 2xx status; any other code is logged with its code and
                // message.
                if (response.isSuccessful) {
                    response.body()?.let { onResponse(it) }
                } else {
                    Tlog.error.withTag(
                        *errorLogTags
                    ).withError(
                        NetworkFailureResponseException(
                            response.code(),
                            response.message()
                        )
                    ).log()
                }
            }
        }
    )
}

fun <T> Call<T>.callBy(
    onResponse: (T) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    this.enqueue(
        object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                onFailure(t)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    response.body()?.let { onResponse(it) }
                } else {
                    onFailure(
                        NetworkFailureResponseException(
                            response.code(),
                            response.message()
                        )
                    )
                }
            }
        }
    )
}
