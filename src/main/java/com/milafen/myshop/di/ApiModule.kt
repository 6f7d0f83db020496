/*
 * Registers a Koin singleton PurchaseApi created from the injected Retrofit.
 */
package com.milafen.myshop.di

import com.milafen.myshop.api.PurchaseApi
import org.koin.dsl.module
import retrofit2.Retrofit

val apiModule = module {
    single { get<Retrofit>().create(PurchaseApi::class.java) }
}
