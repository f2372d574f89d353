// Stand-in for a media library's DRM keys-expired exception: a marker type.
package S4;

public class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }
}
