// Stand-in for a media library's renderer: holds its component factory c.
package Z4;

public class r_2 {
    public FormatFactory c;
}
