// Stand-in for a media library's player exception: d is its kind (1 = renderer), h the format support.
package N4;

public class p extends BasePlaybackException {
    public int d;
    public int h;

    public p(int b, Throwable cause, int d, int h) {
        super(b, cause);
        this.d = d;
        this.h = h;
    }
}
