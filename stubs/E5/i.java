// Stand-in for a media library's component built for a format: holds what the factory built (a) and b.
package E5;

public class i implements h5.l_2 {
    public final Object a;
    public final Object b;

    public i(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
