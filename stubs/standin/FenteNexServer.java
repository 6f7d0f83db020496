/*
 * Stand-in for the FenteNex SDK API server, on loopback (setting: the co.fentenex.API_URL
 * meta-data). It serves each application the SDK config kept for its API key and keeps the events
 * it is sent. Direct IAB: it "sends" a login code (kept for the test to read, as the SMS), checks
 * it and issues a token; a purchase stays unpaid unless a test's own call marks it paid.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FenteNexServer extends StandInServer {
    public static final int PORT = 18401;

    private final Map<String, String> configs = new ConcurrentHashMap<>();
    /** Each event's JSON, in the order received. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> products = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** Purchase token to {purchase data, signature}; empty while unpaid. */
    private final Map<String, String[]> payments = new ConcurrentHashMap<>();

    /** A direct-IAB product: its sku and its JSON ({"title":...,"price":...}). */
    public void putProduct(String sku, String detailJson) {
        products.put(sku, detailJson);
    }

    /** The last login code sent to this mobile number (the SMS), or null. */
    public String sentCode(String mobile) {
        return codes.get(mobile);
    }

    /** A test's own call: the purchase with this token is paid, with this data and signature. */
    public void markPaid(String purchaseToken, String purchaseData, String signature) {
        payments.replace(purchaseToken, new String[]{purchaseData, signature});
    }

    /** The SDK config (JSON) that the application with this API key is given. */
    public void putConfig(String apiKey, String configJson) {
        configs.put(apiKey, configJson);
    }

    @Override
    protected void register() {
        route("/sdk/config", exchange -> {
            String config = configs.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Api-Key")));
            if (config == null)
                reply(exchange, 401, "{\"message\":\"unknown api key\"}");
            else
                reply(exchange, 200, config);
        });
        route("/sdk/events", exchange -> {
            if (!configs.containsKey(String.valueOf(exchange.getRequestHeaders().getFirst("X-Api-Key")))) {
                reply(exchange, 401, "{\"message\":\"unknown api key\"}");
                return;
            }
            events.add(body(exchange));
            reply(exchange, 200, "{}");
        });
        routeForApp("/direct-iab/auth/code", exchange -> {
            String mobile = string(request(exchange), "mobile");
            Long sentAt = mobile == null ? null : codeTimes.get(mobile);
            if (mobile == null || !mobile.matches("09\\d{9}"))
                reply(exchange, 400, "{\"message\":\"invalid mobile number\"}");
            else if (sentAt != null && System.currentTimeMillis() - sentAt < 60_000)
                reply(exchange, 429, "{\"message\":\"cannot send key for now!\"}");
            else {
                codes.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
                codeTimes.put(mobile, System.currentTimeMillis());
                reply(exchange, 200, "{}");
            }
        });
        routeForApp("/direct-iab/auth/login", exchange -> {
            JsonObject request = request(exchange);
            String mobile = string(request, "mobile");
            String code = string(request, "code");
            if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
                reply(exchange, 400, "{\"message\":\"wrong code\"}");
                return;
            }
            codes.remove(mobile);
            codeTimes.remove(mobile);
            String token = UUID.randomUUID().toString();
            users.put(token, mobile);
            reply(exchange, 200, "{\"token\":\"" + token + "\"}");
        });
        routeForApp("/direct-iab/buy", exchange -> {
            JsonObject request = request(exchange);
            String product = products.get(String.valueOf(string(request, "sku")));
            if (!users.containsKey(String.valueOf(string(request, "auth_token"))))
                reply(exchange, 401, "{\"message\":\"login required\"}");
            else if (product == null)
                reply(exchange, 404, "{\"message\":\"unknown product\"}");
            else {
                String token = UUID.randomUUID().toString();
                payments.put(token, new String[0]);
                reply(exchange, 200, "{\"token\":\"" + token + "\",\"code\":0,\"status\":\"PENDING\",\"sku_detail\":" + product + "}");
            }
        });
        routeForApp("/direct-iab/purchase", exchange -> {
            JsonObject request = request(exchange);
            String[] payment = payments.get(String.valueOf(string(request, "token")));
            if (!users.containsKey(String.valueOf(string(request, "auth_token"))) || payment == null) {
                reply(exchange, 404, "{\"message\":\"unknown purchase\"}");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("status", payment.length == 0 ? "PENDING" : "DONE");
            if (payment.length > 0) {
                answer.addProperty("purchase", payment[0]);
                answer.addProperty("signature", payment[1]);
            }
            reply(exchange, 200, answer.toString());
        });
    }

    /** A path that answers only the applications whose API key it knows. */
    private void routeForApp(String path, HttpHandler handler) {
        route(path, exchange -> {
            if (!configs.containsKey(String.valueOf(exchange.getRequestHeaders().getFirst("X-Api-Key"))))
                reply(exchange, 401, "{\"message\":\"unknown api key\"}");
            else
                handler.handle(exchange);
        });
    }

    private static JsonObject request(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(body(exchange)).getAsJsonObject();
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
