/*
 * Stand-in for the Tapsell SDK API server, on loopback (setting: the ir.tapsell.API_URL
 * meta-data). It serves each application the SDK config kept for its app id, and gives the
 * devices of a known application their user ids. For the mediation it serves the ad networks
 * enabled for an app and a waterfall for each zone it holds (the zone's ad type and the ad
 * networks that serve it, in order), and keeps the ad reports posted.
 */
package standin;

import java.util.ArrayList;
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
    private final Map<String, String> adNetworks = new ConcurrentHashMap<>();
    /** App id to its zones; a zone is its ad type and the JSON array of its ad networks. */
    private final Map<String, Map<String, String[]>> zones = new ConcurrentHashMap<>();
    /** Each call received, as "METHOD path user-id=...", in the order received. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** The body (a JSON array of reports) of each report post, per app id. */
    public final Map<String, List<String>> reports = new ConcurrentHashMap<>();

    /** The SDK config (JSON) that the application with this app id is given. */
    public void putConfig(String appId, String configJson) {
        configs.put(appId, configJson);
    }

    /** The ad networks enabled for the app: a JSON array of {name, appKey[, appId][, timeout]}. */
    public void putAdNetworks(String appId, String adNetworksJson) {
        adNetworks.put(appId, adNetworksJson);
    }

    /**
     * A zone of the app: its ad type and its ad networks in waterfall order, a JSON array of
     * {adNetwork, zoneId, gapTime, timeout[, nativeVideoOnly]}.
     */
    public void putZone(String appId, String zoneId, String adType, String adNetworksJson) {
        zones.computeIfAbsent(appId, key -> new ConcurrentHashMap<>()).put(zoneId, new String[] {adType, adNetworksJson});
    }

    /** A new waterfall of the zone, built from what is held for it. */
    private static String waterfall(String[] zone) {
        return "{\"waterfallId\":\"" + UUID.randomUUID() + "\",\"adType\":\"" + zone[0] + "\",\"waterfall\":" + zone[1] + "}";
    }

    @Override
    protected void register() {
        route("/api/v1/ad-network-app/enabled/", exchange -> {
            String appId = exchange.getRequestURI().getPath().substring("/api/v1/ad-network-app/enabled/".length());
            calls.add("GET " + exchange.getRequestURI().getPath() + " user-id=" + exchange.getRequestHeaders().getFirst("user-id"));
            String networks = adNetworks.get(appId);
            if (networks == null)
                reply(exchange, 404, "{\"message\":\"unknown app id\"}");
            else
                reply(exchange, 200, "{\"adNets\":" + networks + "}");
        });
        route("/api/v1/waterfall/default/", exchange -> {
            String appId = exchange.getRequestURI().getPath().substring("/api/v1/waterfall/default/".length());
            calls.add("POST " + exchange.getRequestURI().getPath() + " " + body(exchange));
            Map<String, String[]> appZones = zones.get(appId);
            if (appZones == null) {
                reply(exchange, 404, "{\"message\":\"unknown app id\"}");
                return;
            }
            List<String> entries = new ArrayList<>();
            appZones.forEach((zoneId, zone) -> entries.add("\"" + zoneId + "\":" + waterfall(zone)));
            reply(exchange, 200, "{" + String.join(",", entries) + "}");
        });
        route("/api/v1/waterfall/zone/", exchange -> {
            String zoneId = exchange.getRequestURI().getPath().substring("/api/v1/waterfall/zone/".length());
            String appId = String.valueOf(exchange.getRequestHeaders().getFirst("app-id"));
            calls.add("POST " + exchange.getRequestURI().getPath() + " " + body(exchange));
            String[] zone = zones.getOrDefault(appId, Map.of()).get(zoneId);
            if (zone == null)
                reply(exchange, 404, "{\"message\":\"unknown zone id\"}");
            else
                reply(exchange, 200, waterfall(zone));
        });
        route("/api/v1/report/", exchange -> {
            String appId = exchange.getRequestURI().getPath().substring("/api/v1/report/".length());
            calls.add("POST " + exchange.getRequestURI().getPath());
            if (!adNetworks.containsKey(appId)) {
                reply(exchange, 404, "{\"message\":\"unknown app id\"}");
                return;
            }
            reports.computeIfAbsent(appId, key -> new CopyOnWriteArrayList<>()).add(body(exchange));
            reply(exchange, 200, "{}");
        });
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
