package com.milafen.plankton.internal.service

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

/**
 * The Plankton backend's reachability and clock: a ping, and the server time in epoch milliseconds.
 */
interface PingService {
    @GET("ping")
    fun ping(): Call<ResponseBody>

    /**
     * The body is a bare JSON number: epoch milliseconds.
     */
    @GET("time")
    fun getServerTime(): Observable<Long>
}
