// Stand-in for a media library's format: w is the width (-1 unknown), s its DRM data.
package G4;

public class q_2 {
    public int w = -1;
    public l_2 s;
}
