/*
 * Builds a Retrofit implementation of an API interface for one base URL. It decodes bodies with
 * the supplied Moshi, uses the shared HTTP client and runs callbacks on the CPU executor.
 */
package ir.tapsell.network

import ir.tapsell.HttpClientFactory
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.moshi.TapsellMoshi

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object ServiceGenerator {

    fun <T> createService(baseUrl: String, api: Class<T>, moshi: TapsellMoshi): T {
        // Each call builds a new Retrofit instance, so callers that want reuse should keep the
        // returned service.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .callbackExecutor(cpuExecutor())
            .client(HttpClientFactory.httpClient)
            .build()
            .create(api)
    }
}
