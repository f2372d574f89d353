// Stand-in for Sentry's file-backed queue: appends each element as a line to its file.
package io.sentry.cache.tape;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class e_2 {
    public final File file;

    public e_2(File file) {
        this.file = file;
    }

    public void p(io.sentry.f_2 element) throws IOException {
        Files.write(file.toPath(), (element + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
