// Stand-in for AndroidX LiveData: a value posted under a lock and published by e().
package androidx.lifecycle;

public class z_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object value;

    public void e(Object value) {
        this.value = value;
    }
}
