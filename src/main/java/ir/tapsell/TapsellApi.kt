/*
 * Retrofit interface for the two SDK backend calls: fetching the app's config as a loose key-value
 * map, and posting user info to obtain a UserIdResponse.
 */
package ir.tapsell

import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.network.model.UserIdResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface TapsellApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/api/v1/sdk-config/{appId}")
    fun fetchSdkConfig(
        @Header("user-id") userIdHeader: String?,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
    ): Call<Map<String, Any>>

    /**
     * Without a leading slash, this path is resolved relative to the base URL's path.
     */
    @POST("api/v1/user/info")
    fun sendUserInfo(
        @Header("app-id") appIdHeader: String,
        @Header("user-id") userIdHeader: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Body userIdRequest: UserIdRequest
    ): Call<UserIdResponse>
}
