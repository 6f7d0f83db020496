/*
 * Provides one shared OkHttpClient that carries the logging interceptor, and a Retrofit instance
 * built on that client with Gson conversion and RxJava2 call adapters. The base URL is looked up
 * in manifest meta-data, and the fixed default is used when it is absent.
 */
package com.milafen.plankton.internal.module

import com.milafen.plankton.internal.http.interceptor.LoggingInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import plankton.utils.PluginUtils

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(loggingInterceptor: LoggingInterceptor): OkHttpClient {
        val client = OkHttpClient.Builder()
        client.addInterceptor(loggingInterceptor)
        return client.build()
    }

    private const val BASE_URL = "https://sdk.vendor.example"

    /** Manifest meta-data that points the SDK at another backend. */
    private const val BASE_URL_KEY = "com.milafen.plankton.API_URL"

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // BASE_URL is passed as the fallback for the meta-data lookup; Retrofit's baseUrl throws
        // if the resulting string is not a valid HTTP URL.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(PluginUtils.getStringMetaData(BASE_URL_KEY, BASE_URL))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
