// Stand-in for Sentry's SpotlightIntegration: its options (b) and logger (c); opens POST connections to the URL it is given.
package io.sentry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpotlightIntegration {
    public SentryOptions b;
    public ILogger c;

    public static HttpURLConnection c(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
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
    }
}
