// Stand-in for BidMachine's post-init task: started guards its one submission; runs counts its runs.
package io.bidmachine;

import java.util.concurrent.atomic.AtomicBoolean;

public class PostTask {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public int runs;
}
