// Stand-in for Sentry's EnvelopeCache: moves the previous session file; the latch opens after the move.
package io.sentry.cache;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class EnvelopeCache {
    public final CountDownLatch previousSessionLatch = new CountDownLatch(1);

    public void movePreviousSession(File currentSessionFile, File previousSessionFile) {
        if (currentSessionFile.exists()) {
            previousSessionFile.delete();
            currentSessionFile.renameTo(previousSessionFile);
        }
    }
}
