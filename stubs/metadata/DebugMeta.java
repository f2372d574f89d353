// Stand-in for Sentry's debug meta: the worker that processes it.
package metadata;

import cleanup.CleanupWorker;

public class DebugMeta {
    public CleanupWorker worker;
}
