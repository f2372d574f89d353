// Stand-in for a media library's playback session: id a, period id d, e true when started; a(..) ends it when the event's period differs, b(..) keeps it while the timeline key is unchanged.
package O4;

import java.util.Objects;

public class g_2 {
    public String a;
    public Object d;
    public boolean e;
    public boolean f;

    public g_2(String a) {
        this.a = a;
    }

    public boolean a(a_2 s) {
        return !Objects.equals(d, s.d);
    }

    public boolean b(Object oldE, Object newE) {
        return Objects.equals(oldE, newE);
    }
}
