// Stand-in for Sentry's cache utils: writes a value to <cacheDirPath>/<dir>/<file>.
package io.sentry.cache;

import io.sentry.SentryOptions;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class a_2 {
    public static void d(SentryOptions options, Object value, String dirName, String fileName) {
        if (options.cacheDirPath == null) return;
        File dir = new File(options.cacheDirPath, dirName);
        dir.mkdirs();
        try {
            // Writes String.valueOf text, not the serializer's JSON that Sentry's cache stores.
            Files.write(new File(dir, fileName).toPath(), String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            options.logger.log(io.sentry.SentryLevel.ERROR, "Failed to write " + fileName, e);
        }
    }
}
