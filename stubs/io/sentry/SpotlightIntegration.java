// Stand-in for Sentry's SpotlightIntegration: its options (b) and logger (c); opens POST connections to loopback hosts only.
package io.sentry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpotlightIntegration {
    public static String url;
    public static int closed;
    public SentryOptions b;
    public ILogger c;

    public static HttpURLConnection c(String url) throws Exception {
        SpotlightIntegration.url = url;
        URL u = new URL(url);
        if (!u.getHost().equals("localhost") && !u.getHost().equals("127.0.0.1")) {
            throw new IOException("Not loopback: " + u.getHost());
        }
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-sentry-envelope");
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        return connection;
    }

    public static void b(HttpURLConnection connection) {
        try {
            connection.getInputStream().close();
        } catch (IOException ignored) {
        }
        connection.disconnect();
        closed++;
    }
}
