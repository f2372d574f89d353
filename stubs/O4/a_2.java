// Stand-in for a media library's event time: b the timeline key, d the period id.
package O4;

public class a_2 {
    public Object b;
    public Object d;

    public a_2(Object b, Object d) {
        this.b = b;
        this.d = d;
    }
}
