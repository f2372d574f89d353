// Stand-in for BidMachine's SDK core: its parts, the first-launch time (z) and a count of finished inits.
package io.bidmachine;

import consent.ConsentQueue;

public class V_2 {
    public ProtectedRequestManager k = new ProtectedRequestManager();
    public PostTask n = new PostTask();
    public ConsentQueue A = new ConsentQueue();
    public long z;
    public Initializable q = new Initializable();
    public int finished;

    public void c() {
        finished++;
    }
}
