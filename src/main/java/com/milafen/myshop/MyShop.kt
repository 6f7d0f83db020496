/*
 * Public entry point: each call logs itself, wraps its arguments in a request object and hands it
 * to one MyShopManager, then returns at once. Results reach the game later through the manager's
 * callbacks.
 */
package com.milafen.myshop

import com.milafen.myshop.model.ConsumeRequest
import com.milafen.myshop.model.IdentificationRequest
import com.milafen.myshop.utils.LogHelper

class MyShop {

    /**
     * Constructing this manager starts Koin if no Koin context exists yet.
     */
    private val myShopManager: MyShopManager = MyShopManager()

    fun init(gameId: String, userId: String) {
        LogHelper.d(TAG, "init called")
        myShopManager.init(IdentificationRequest(gameId, userId))
    }

    fun consume(gameId: String, userId: String, token: String) {
        LogHelper.d(TAG, "consume called")
        myShopManager.consume(ConsumeRequest(gameId, userId, token))
    }

    fun getPurchases(gameId: String, userId: String) {
        LogHelper.d(TAG, "getPurchases called")
        myShopManager.getPurchases(IdentificationRequest(gameId, userId))
    }

    companion object {
        private const val TAG = "MyShop"
    }

}
