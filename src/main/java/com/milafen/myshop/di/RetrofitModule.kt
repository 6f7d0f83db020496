package com.milafen.myshop.di

import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.milafen.myshop.utils.JsonHelper
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// The MyShop API; the PurchaseApi paths are relative, so it ends with a slash. In this build it is
// the loopback stand-in (README, Settings).
private const val BASE_URL = "http://127.0.0.1:18405/"

val retrofitModule = module {
    single {
        // One Retrofit per Koin container. NetworkResponseAdapterFactory lets calls return a
        // NetworkResponse instead of throwing on errors.
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(JsonHelper.gson))
            .build()
    }
}
