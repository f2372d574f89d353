// Stand-in for a media library's unsupported-DRM-scheme exception: a marker type.
package S4;

public class A_2 extends Exception {
    public A_2(String message) {
        super(message);
    }
}
