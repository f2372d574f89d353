// Stand-in for a media library's audio sink write exception: b is the error code.
package P4;

public class r_2 extends Exception {
    public int b;

    public r_2(int b) {
        super();
        this.b = b;
    }
}
