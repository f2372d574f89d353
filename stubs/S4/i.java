// Stand-in for a media library's DRM session exception: wraps the DRM cause.
package S4;

public class i extends java.io.IOException {
    public i(Throwable cause) {
        super(cause);
    }
}
