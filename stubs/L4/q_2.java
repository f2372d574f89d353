// Stand-in for a media library's file data source exception: wraps its cause.
package L4;

public class q_2 extends java.io.IOException {
    public q_2(Throwable cause) {
        super(cause);
    }
}
