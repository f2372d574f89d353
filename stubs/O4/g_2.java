// Stand-in for a media library's playback session: id a, e true when started; a(..)/b(..) answer from ends/survives.
package O4;

public class g_2 {
    public String a;
    public boolean e;
    public boolean f;
    public boolean ends;
    public boolean survives;

    public g_2(String a) {
        this.a = a;
    }

    public boolean a(a_2 s) {
        return ends;
    }

    public boolean b(Object oldE, Object newE) {
        return survives;
    }
}
