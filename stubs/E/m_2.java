// Stand-in for a media library's deferred metrics delivery: run() hands event c (of kind b) to its listener a.
package E;

public class m_2 implements Runnable {
    public final O4.i a;
    public final int b;
    public final Object c;

    public m_2(O4.i a, int b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        a.deliver(c);
    }
}
