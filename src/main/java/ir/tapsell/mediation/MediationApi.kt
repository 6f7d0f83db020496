/*
 * Retrofit interface declaring the four mediation server calls: fetching enabled ad-network
 * configs, posting default and per-zone waterfall requests, and sending reports. Every call sends
 * the user id, platform, and SDK version name and code as headers. The app id goes in the path,
 * except in the zone waterfall call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * List of apis used in this sdk
 */
internal interface MediationApi {

    @GET("api/v1/ad-network-app/enabled/{appId}")
    fun getAdNetworksConfig(
        @Header("user-id") userId: String,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String
    ): Call<AdNetworksConfigResponse>

    /**
     * Returns one waterfall per string key, unlike the zone call, which returns a single one.
     */
    @POST("api/v1/waterfall/default/{appId}")
    fun postDefaultWaterfall(
        @Header("user-id") userId: String,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
        @Body request: WaterfallRequest
    ): Call<Map<String, WaterfallResponse>>

    /**
     * Here the zone id fills the path, so the app id moves into a header.
     */
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun postZoneWaterfall(
        @Header("app-id") appId: String,
        @Header("user-id") userId: String,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("zoneId") zoneId: String,
        @Body request: WaterfallRequest
    ): Call<WaterfallResponse>

    @POST("api/v1/report/{appId}")
    fun sendReport(
        @Header("user-id") userId: String,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
        @Body reports: List<@JvmSuppressWildcards Report>
    ): Call<ResponseBody>
}
