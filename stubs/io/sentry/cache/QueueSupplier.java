// Stand-in for Sentry's lazy breadcrumb queue: creates the file queue on first use and returns it.
package io.sentry.cache;

import io.sentry.cache.tape.e_2;
import java.io.File;

public class QueueSupplier {
    public File file;
    private e_2 queue;

    public Object a() {
        if (queue == null) queue = new e_2(file);
        return queue;
    }
}
