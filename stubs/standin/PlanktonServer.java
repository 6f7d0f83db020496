/*
 * Stand-in for the Plankton backend (the game's server), on loopback (setting: the
 * com.milafen.plankton.API_URL meta-data). It answers the ping, gives its clock as the server time,
 * and, as a licence server, refuses every verification.
 */
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlanktonServer extends StandInServer {
    public static final int PORT = 18404;

    /** The body of each verification request, in the order received. */
    public final List<String> verifications = new CopyOnWriteArrayList<>();

    @Override
    protected void register() {
        route("/ping", exchange -> reply(exchange, 200, "{}"));
        route("/time", exchange -> reply(exchange, 200, String.valueOf(System.currentTimeMillis())));
        route("/security/verify", exchange -> {
            verifications.add(body(exchange));
            reply(exchange, 403, "{\"message\":\"licence refused\"}");
        });
    }
}
