// Stand-in for a media library's cleartext-not-permitted exception: a marker type.
package L4;

public class u_2 extends java.io.IOException {
    public u_2(String message) {
        super(message);
    }
}
