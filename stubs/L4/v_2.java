// Stand-in for a media library's bad HTTP status exception: e is the status.
package L4;

public class v_2 extends java.io.IOException {
    public int e;

    public v_2(int e) {
        super("Response code: " + e);
        this.e = e;
    }
}
