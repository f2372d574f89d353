// Stand-in for a media library's decoder exception: b is the error code.
package W4;

public class n_2 extends Exception {
    public int b;

    public n_2(int b) {
        super();
        this.b = b;
    }
}
