// Stand-in for Sentry's JSON serializer: maps and envelopes as JSON text (org.json).
package io.sentry;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.json.JSONObject;

public class JsonSerializer implements ISerializer {
    @Override
    public String a(Map<String, Object> data) {
        return new JSONObject(data).toString();
    }

    @Override
    public void b(Object envelope, OutputStream out) throws IOException {
        out.write(JSONObject.quote(String.valueOf(envelope)).getBytes(StandardCharsets.UTF_8));
    }
}
