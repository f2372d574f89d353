// Stand-in for a media library's playback exception: b is the error code.
package N4;

public class BasePlaybackException extends Exception {
    public int b;

    public BasePlaybackException(int b, Throwable cause) {
        super(cause);
        this.b = b;
    }
}
