// Stand-in for BidMachine's consent task: counts its runs.
package io.bidmachine;

import com.appodeal.consent.ump.f_2;

public class u0_2 implements Runnable {
    public static int runs;
    public final f_2 source;
    public final int kind;

    public u0_2(f_2 source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        runs++;
    }
}
