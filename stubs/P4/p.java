// Stand-in for a media library's audio sink init exception: b is the sink state.
package P4;

public class p extends Exception {
    public int b;

    public p(int b) {
        super();
        this.b = b;
    }
}
