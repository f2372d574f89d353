// Stand-in for a media library's renderer holding its component factory c.
package Z4;

public class r_2 {
    public FormatFactory c;
}
