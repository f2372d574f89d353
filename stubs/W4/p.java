// Stand-in for a media library's decoder init exception: e is the diagnostic info.
package W4;

public class p extends Exception {
    public String e;

    public p(String e) {
        super();
        this.e = e;
    }
}
