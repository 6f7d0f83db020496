package com.milafen.myshop;

import static org.junit.Assert.assertEquals;

import com.milafen.game.AppRunner;
import com.milafen.game.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class MyShopTest {
    private static final String INIT_ERROR = "{\"success\":false,"
            + "\"error_message\":\"MyShop SDK needs to be initialized before calling other methods on it.\"}";

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    /** A new MyShop, initialized with the server for this user. */
    private static MyShop initialized(String userId) throws Exception {
        MyShop shop = new MyShop();
        assertEquals("MyShop.OnInitResult({\"success\":true})",
                StandIns.awaitMessage("MyShop.OnInitResult", () -> shop.init("game", userId)));
        return shop;
    }

    @Test
    public void initReportsSuccess() throws Exception {
        initialized("init-user");
    }

    @Test
    public void getPurchasesSendsTheUsersPurchases() throws Exception {
        String purchase = "{\"date\":\"2026-12-01\",\"purchaseToken\":\"t1\",\"sign\":\"s1\",\"sku\":\"gems\"}";
        StandIns.myShop.addPurchase("game", "buyer", purchase);
        MyShop shop = initialized("buyer");
        assertEquals("MyShop.OnGetPurchasesResult({\"success\":true,\"purchases\":[" + purchase + "]})",
                StandIns.awaitMessage("MyShop.OnGetPurchasesResult", () -> shop.getPurchases("game", "buyer")));
    }

    @Test
    public void consumeTakesAKnownTokenOnceThenRefusesIt() throws Exception {
        StandIns.myShop.addPurchase("game", "consumer",
                "{\"date\":\"2026-12-01\",\"purchaseToken\":\"t2\",\"sign\":\"s2\",\"sku\":\"coins\"}");
        MyShop shop = initialized("consumer");
        assertEquals("MyShop.OnConsumeResult({\"success\":true})",
                StandIns.awaitMessage("MyShop.OnConsumeResult", () -> shop.consume("game", "consumer", "t2")));
        assertEquals("MyShop.OnConsumeResult({\"success\":false,\"error_message\":\"unknown purchase token\"})",
                StandIns.awaitMessage("MyShop.OnConsumeResult", () -> shop.consume("game", "consumer", "t2")));
    }

    @Test
    public void callsBeforeInitAreRefused() throws Exception {
        MyShop shop = new MyShop();
        assertEquals("MyShop.OnGetPurchasesResult(" + INIT_ERROR + ")",
                StandIns.awaitMessage("MyShop.OnGetPurchasesResult", () -> shop.getPurchases("game", "buyer")));
        assertEquals("MyShop.OnConsumeResult(" + INIT_ERROR + ")",
                StandIns.awaitMessage("MyShop.OnConsumeResult", () -> shop.consume("game", "buyer", "t1")));
    }
}
