// Stand-in for a media library's DRM init data: schemes b, e of them in use.
package G4;

public class l_2 {
    public SchemeData[] b;
    public int e;

    public l_2(SchemeData... b) {
        this.b = b;
        e = b.length;
    }
}
