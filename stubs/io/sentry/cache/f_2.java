// Stand-in for Sentry's scope cache: options (a), breadcrumb queue (b); a(name) deletes a cached scope file.
package io.sentry.cache;

import io.sentry.SentryOptions;
import java.io.File;

public class f_2 {
    public SentryOptions a;
    public QueueSupplier b;

    public void a(String fileName) {
        if (a.cacheDirPath != null) new File(new File(a.cacheDirPath, ".scope-cache"), fileName).delete();
    }
}
