// Stand-in for a queued entry: a debug meta and the worker that owns it.
package queueing;

import cleanup.CleanupWorker;
import metadata.DebugMeta;

public class DebugMetaEntry implements Item {
    public final DebugMeta meta;
    public CleanupWorker owner;

    public DebugMetaEntry(DebugMeta meta) {
        this.meta = meta;
    }
}
