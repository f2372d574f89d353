// Stand-in for a media library's track group info: track count a, group b, selected flags e.
package G4;

public class d0_2 {
    public int a;
    public TrackGroup b;
    public boolean[] e;
}
