// Stand-in for Sentry's EnvelopeCache: moves the previous session file; the latch opens after the move.
package io.sentry.cache;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

public class EnvelopeCache {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public final CountDownLatch previousSessionLatch = new CountDownLatch(1);

    public void movePreviousSession(File currentSessionFile, File previousSessionFile) {
        if (currentSessionFile.exists()) {
            previousSessionFile.delete();
            currentSessionFile.renameTo(previousSessionFile);
        }
    }
}
