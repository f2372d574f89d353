// Stand-in for a media library's HTTP data source exception: a marker type with a message and cause.
package L4;

public class C_2 extends java.io.IOException {
    public C_2(String message, Throwable cause) {
        super(message, cause);
    }
}
