/*
 * Stand-in for the MyShop API, a billing service, on loopback (setting: BASE_URL in
 * com.milafen.myshop.di.RetrofitModule.kt). It answers unpaid: a user has only the purchases that a
 * test's own call gives it; get-purchases returns them, and consume takes a known token once.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyShopServer extends StandInServer {
    public static final int PORT = 18405;

    /** The unconsumed purchases of each "gameId/userId". */
    private final Map<String, JsonArray> purchases = new ConcurrentHashMap<>();

    /** Gives the user a purchase: JSON with date, purchaseToken, sign and sku. */
    public void addPurchase(String gameId, String userId, String purchaseJson) {
        purchases.computeIfAbsent(gameId + "/" + userId, k -> new JsonArray())
                .add(JsonParser.parseString(purchaseJson));
    }

    @Override
    protected void register() {
        route("/init", exchange -> {
            if (user(exchange) != null)
                reply(exchange, 200, "");
        });
        route("/get-purchases", exchange -> {
            String user = user(exchange);
            if (user != null)
                reply(exchange, 200, purchases.getOrDefault(user, new JsonArray()).toString());
        });
        route("/consume", exchange -> {
            JsonObject request = request(exchange);
            if (request == null)
                return;
            JsonArray owned = purchases.getOrDefault(key(request), new JsonArray());
            synchronized (owned) {
                for (int i = 0; i < owned.size(); i++)
                    if (owned.get(i).getAsJsonObject().get("purchaseToken").equals(request.get("token"))) {
                        owned.remove(i);
                        reply(exchange, 200, "");
                        return;
                    }
            }
            reply(exchange, 404, "{\"code\":404,\"message\":\"unknown purchase token\"}");
        });
    }

    /** The request's "gameId/userId", or null after refusing a request without them. */
    private static String user(HttpExchange exchange) throws IOException {
        JsonObject request = request(exchange);
        return request == null ? null : key(request);
    }

    private static JsonObject request(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        if (!request.has("gameId") || !request.has("userId")) {
            reply(exchange, 400, "{\"code\":400,\"message\":\"gameId and userId are required\"}");
            return null;
        }
        return request;
    }

    private static String key(JsonObject request) {
        return request.get("gameId").getAsString() + "/" + request.get("userId").getAsString();
    }
}
