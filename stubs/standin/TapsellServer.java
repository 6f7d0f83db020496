/*
 * Stand-in for the Tapsell SDK API server, on loopback (setting: the ir.tapsell.API_URL
 * meta-data). It serves each application the SDK config kept for its app id, and gives the
 * devices of a known application their user ids.
 */
package standin;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TapsellServer extends StandInServer {
    public static final int PORT = 18402;
    private static final Pattern ANDROID_ID = Pattern.compile("\"androidId\"\\s*:\\s*\"([^\"]*)\"");

    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    /** Each call received, as "METHOD path user-id=...", in the order received. */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    /** The SDK config (JSON) that the application with this app id is given. */
    public void putConfig(String appId, String configJson) {
        configs.put(appId, configJson);
    }

    @Override
    protected void register() {
        route("/api/v1/sdk-config/", exchange -> {
            String appId = exchange.getRequestURI().getPath().substring("/api/v1/sdk-config/".length());
            calls.add("GET " + exchange.getRequestURI().getPath() + " user-id=" + exchange.getRequestHeaders().getFirst("user-id"));
            String config = configs.get(appId);
            if (config == null)
                reply(exchange, 404, "{\"message\":\"unknown app id\"}");
            else
                reply(exchange, 200, config);
        });
        route("/api/v1/user/info", exchange -> {
            String appId = String.valueOf(exchange.getRequestHeaders().getFirst("app-id"));
            String body = body(exchange);
            calls.add("POST /api/v1/user/info user-id=" + exchange.getRequestHeaders().getFirst("user-id"));
            if (!configs.containsKey(appId)) {
                reply(exchange, 400, "{\"message\":\"unknown app id\"}");
                return;
            }
            // The id the device already holds; else the one kept for its Android id; else a new one.
            String userId = exchange.getRequestHeaders().getFirst("user-id");
            Matcher androidId = ANDROID_ID.matcher(body);
            if (userId == null)
                userId = androidId.find()
                        ? userIds.computeIfAbsent(appId + "/" + androidId.group(1), key -> UUID.randomUUID().toString())
                        : UUID.randomUUID().toString();
            reply(exchange, 200, "{\"userId\":\"" + userId + "\"}");
        });
    }
}
