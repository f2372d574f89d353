// Stand-in for a media library's / Sentry's context record: values g and c.
package J4;

public class b_2 {
    public Object g;
    public Object c;
}
