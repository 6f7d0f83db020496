/*
 * Stand-in for the FenteNex SDK API server, on loopback (setting: the co.fentenex.API_URL
 * meta-data). It serves each application the SDK config kept for its API key and keeps the events
 * it is sent.
 */
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FenteNexServer extends StandInServer {
    public static final int PORT = 18401;

    private final Map<String, String> configs = new ConcurrentHashMap<>();
    /** Each event's JSON, in the order received. */
    public final List<String> events = new CopyOnWriteArrayList<>();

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
    }
}
