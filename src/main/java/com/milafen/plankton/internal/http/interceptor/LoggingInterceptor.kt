/*
 * Sends each request through an OkHttp body-level logging interceptor only while LogHelper reports
 * developer debug; otherwise the chain proceeds unchanged.
 */
package com.milafen.plankton.internal.http.interceptor

import com.milafen.plankton.internal.helper.LogHelper
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor @Inject constructor(): Interceptor {
    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Checked per request, so toggling debug affects the next call.
        return if (LogHelper.isDeveloperDebugEnabled()) {
            loggingInterceptor.intercept(chain)
        } else {
            chain.proceed(chain.request())
        }
    }
}
