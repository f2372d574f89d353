// Stand-in for BidMachine's init-loading task: keeps the instance it loads for.
package io.bidmachine;

public class s0_2 implements Runnable {
    public final t0_2 instance;

    public s0_2(t0_2 instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
    }
}
