// Stand-in for a media library's error info: error code a and sub-error code b.
package B6;

public class o_2 {
    public int a;
    public int b;

    public o_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
