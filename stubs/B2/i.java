// Stand-in for a media library's event record: an int (c), an id (b), a tag (a) and a value (d).
package B2;

public class i {
    public int c;
    public Object b;
    public int a;
    public Object d;

    public i(int c, Object b, int a, Object d) {
        this.c = c;
        this.b = b;
        this.a = a;
        this.d = d;
    }
}
