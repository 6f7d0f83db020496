/*
 * Builds one shared OkHttp client when the companion is first used, and its calls run on the IO
 * executor through the dispatcher. Every request passes through an interceptor that sets a
 * User-Agent header. In the development environment a second interceptor logs full request and
 * response bodies.
 */
package ir.tapsell

import ir.tapsell.internal.Environment
import ir.tapsell.internal.environment
import ir.tapsell.internal.ioExecutor
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

internal class HttpClientFactory {
    companion object {

        private fun addUserAgent(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()

            var userAgent: String? = System.getProperty("http.agent")
            // Removes every character outside ASCII so the header value holds only ASCII; for
            // example, an accented letter in the property is dropped.
            userAgent = userAgent?.replace("[^\\x00-\\x7F]".toRegex(), "")

            // A missing property, or one made only of non-ASCII characters, falls back to a fixed
            // agent string.
            if (userAgent.isNullOrEmpty()) {
                userAgent = "Android-Agent"
            }

            val requestWithUserAgent = requestBuilder.header("User-Agent", userAgent)
                .build()

            return chain.proceed(requestWithUserAgent)
        }

        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .dispatcher(Dispatcher(ioExecutor()))
            .addInterceptor(HttpClientFactory::addUserAgent)
            .apply {
                if (environment() == Environment.DEVELOPMENT) {
                    addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                }
            }
            .build()
    }
}
