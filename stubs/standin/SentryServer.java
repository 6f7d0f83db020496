/*
 * Stand-in for the Sentry event store, on loopback (setting: the ir.tapsell.SENTRY_URL
 * meta-data). It keeps each event posted with a Sentry key, per project, and answers its id.
 */
package standin;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SentryServer extends StandInServer {
    public static final int PORT = 18403;

    /** Each event's JSON, as "projectId event", in the order received. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    protected void register() {
        route("/api/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("X-Sentry-Auth"));
            if (path.length != 4 || !"store".equals(path[3]) || !auth.matches(".*sentry_key=[^,\\s]+.*")) {
                reply(exchange, 403, "{\"message\":\"no project or key\"}");
                return;
            }
            events.add(path[2] + " " + body(exchange));
            reply(exchange, 200, "{\"id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}");
        });
    }
}
