package ir.tapsell.sentry

import ir.tapsell.sentry.model.SentryEventModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Sentry's event store endpoint.
 */
internal interface SentryHttpClient {
    /**
     * projectId fills the path, so 42 posts to api/42/store/ relative to the client's base URL.
     */
    @POST("api/{projectId}/store/")
    fun send(
        @HeaderMap header: Map<String, String>,
        @Path("projectId") projectId: Int,
        @Body sentryEventModel: SentryEventModel,
    ): Call<Any>
}
