// Stand-in for BidMachine's init-loading task: keeps the instance it loads for.
package io.bidmachine;

public class InitLoadingTask implements Runnable {
    public final SdkInstance instance;

    public InitLoadingTask(SdkInstance instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
    }
}
