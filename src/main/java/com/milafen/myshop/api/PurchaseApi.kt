/*
 * Declares a Retrofit service for three suspend JSON calls on paths relative to the Retrofit base
 * URL. Each returns a NetworkResponse that wraps either the success body or an error, with error
 * bodies read as NetworkError.
 */
package com.milafen.myshop.api

import com.milafen.myshop.model.ConsumeRequest
import com.milafen.myshop.model.IdentificationRequest
import com.milafen.myshop.model.NetworkError
import com.milafen.myshop.model.Purchase
import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

internal interface PurchaseApi {
    @POST(GET_PURCHASES_PATH)
    suspend fun getPurchases(@Body getPurchasesRequest: IdentificationRequest): NetworkResponse<List<Purchase>, NetworkError>

    /**
     * Sends the game, user and purchase token by PUT; success carries no body.
     */
    @PUT(CONSUME_PATH)
    suspend fun consume(@Body consumeRequest: ConsumeRequest): NetworkResponse<Unit, NetworkError>

    @POST(INIT_PATH)
    suspend fun init(@Body initRequest: IdentificationRequest): NetworkResponse<Unit, NetworkError>

    companion object {
        private const val GET_PURCHASES_PATH = "get-purchases"
        private const val CONSUME_PATH = "consume"
        private const val INIT_PATH = "init"
    }
}
