// Stand-in for Sentry's file-backed queue: appends each breadcrumb as one JSON line (time, level, category, type, message, data) to its file.
package io.sentry.cache.tape;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

public class e_2 {
    public final File file;

    public e_2(File file) {
        this.file = file;
    }

    public void p(io.sentry.f_2 element) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("time", io.sentry.config.a_2.v0(element.c()));
        fields.put("level", element.j == null ? null : element.j.name().toLowerCase(Locale.ROOT));
        fields.put("category", element.h);
        fields.put("type", element.f);
        fields.put("message", element.e);
        fields.put("data", element.g_3);
        // Appends one plain JSON text line, whereas Sentry's tape queue keeps a binary ring-buffer
        // file with a header.
        Files.write(file.toPath(), (new JSONObject(fields) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
