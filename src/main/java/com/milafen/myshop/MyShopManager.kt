/*
 * Sends init, purchase-list and consume requests to the injected PurchaseApi on IO coroutines and
 * reports each outcome to the game through UnityMessaging. The constructor starts Koin with the
 * API and Retrofit modules when no Koin context exists, so the lazily injected purchaseApi can
 * resolve on first use. init must succeed before getPurchases or consume do any network work;
 * until then they reply at once with a fixed error. Failure messages prefer the message in the
 * server's error body and fall back to the underlying exception's message.
 */
package com.milafen.myshop

import com.milafen.myshop.api.PurchaseApi
import com.milafen.myshop.di.apiModule
import com.milafen.myshop.di.retrofitModule
import com.milafen.myshop.model.ConsumeRequest
import com.milafen.myshop.model.IdentificationRequest
import com.milafen.myshop.unity.UnityMessaging
import com.haroldadmin.cnradapter.NetworkResponse
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class MyShopManager : KoinComponent {

    private val purchaseApi: PurchaseApi by inject()
    /**
     * Nothing here cancels this scope, so each launched request runs until it finishes.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext)
    private var isKoinStarted = false
    private var isMyShopInitialized = false

    init {
        // Koin is started once per process; a later MyShopManager uses the one already started.
        if (GlobalContext.getOrNull() == null) {
            GlobalContext.startKoin {
                modules(apiModule, retrofitModule)
            }
            isKoinStarted = true
        }
    }

    /**
     * The result callback runs on the IO thread that made the request, not on the caller's thread.
     */
    internal fun init(initRequest: IdentificationRequest) {
        scope.launch(Dispatchers.IO) {
            val response = purchaseApi.init(initRequest)

            if (response is NetworkResponse.Success) {
                // Set only after a successful init, and before the game hears of it; until then
                // getPurchases and consume fail fast with no network call.
                isMyShopInitialized = true
                UnityMessaging.onInitResult(true)
            } else if (response is NetworkResponse.Error) {
                val errorBody = response.body
                // A server error whose body carries a message passes that message; a failure with
                // no body passes the exception's message, or null if neither exists.
                UnityMessaging.onInitResult(false, errorBody?.message ?: response.error?.message)
            }
        }
    }

    internal fun getPurchases(getPurchasesRequest: IdentificationRequest) {
        if (!isMyShopInitialized) {
            // This rejection is sent synchronously on the caller's thread, before any coroutine is
            // launched.
            UnityMessaging.onGetPurchasesResult(false, null, MY_SHOP_NEEDS_TO_BE_INITIALIZED_ERROR)
            return
        }

        scope.launch(Dispatchers.IO) {
            val response = purchaseApi.getPurchases(getPurchasesRequest)

            if (response is NetworkResponse.Success) {
                // The server's response body is passed to the game unchanged.
                UnityMessaging.onGetPurchasesResult(true, response.body)
            } else if (response is NetworkResponse.Error) {
                val errorBody = response.body
                UnityMessaging.onGetPurchasesResult(false, null, errorBody?.message ?: response.error?.message)
            }
        }
    }

    internal fun consume(consumeRequest: ConsumeRequest) {
        if (!isMyShopInitialized) {
            UnityMessaging.onConsumeResult(false, MY_SHOP_NEEDS_TO_BE_INITIALIZED_ERROR)
            return
        }

        scope.launch(Dispatchers.IO) {
            val response = purchaseApi.consume(consumeRequest)

            if (response is NetworkResponse.Success) {
                UnityMessaging.onConsumeResult(true)
            } else if (response is NetworkResponse.Error) {
                val errorBody = response.body
                UnityMessaging.onConsumeResult(false, errorBody?.message ?: response.error?.message)
            }
        }
    }

    companion object {
        private const val MY_SHOP_NEEDS_TO_BE_INITIALIZED_ERROR = "MyShop SDK needs to be initialized before calling other methods on it."
    }
}
