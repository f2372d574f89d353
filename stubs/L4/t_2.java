// Stand-in for a media library's HTTP data source exception: d is the request kind (1 = open).
package L4;

public class t_2 extends java.io.IOException {
    public int d;

    public t_2(int d, Throwable cause) {
        super(cause);
        this.d = d;
    }
}
