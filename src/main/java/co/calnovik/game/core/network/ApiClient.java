package co.calnovik.game.core.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON calls to the FenteNex API; every call carries the application's API key.
 */
public class ApiClient {
    private final String baseUrl;
    private final String apiKey;

    public ApiClient(String baseUrl, String apiKey) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.apiKey = apiKey;
    }

    public Response get(String path) throws IOException {
        return call("GET", path, null);
    }

    public Response post(String path, String json) throws IOException {
        return call("POST", path, json);
    }

    private Response call(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // 15 seconds each for connecting and for reading, so a call can take about 30 seconds
            // before failing.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            // Sent on every call, GET and POST alike.
            connection.setRequestProperty("X-Api-Key", apiKey);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // From 400 up the body is in the error stream. That stream can be null, which gives an
            // empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Response(code, in == null ? "" : read(in));
        } finally {
            // Runs on success and on exception, so no connection is left open.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // Closes the stream even if a read throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            // Bodies are decoded as UTF-8 whatever charset the server names.
            return out.toString("UTF-8");
        }
    }

    public static class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * Only 2xx counts. Redirects and errors do not.
         */
        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }
    }
}
