// Stand-in for a media library's track group: the formats d by track index.
package G4;

public class TrackGroup {
    public q_2[] d;
}
