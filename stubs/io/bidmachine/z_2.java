// Stand-in for BidMachine's post-init work: counts its run on the PostTask.
package io.bidmachine;

import android.content.Context;

public class z_2 implements Runnable {
    private final PostTask task;

    public z_2(int kind, Context context, PostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.runs++;
    }
}
