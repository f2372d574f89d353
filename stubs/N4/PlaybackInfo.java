// Stand-in for a media library's playback info: player error f, suppression reason n.
package N4;

public class PlaybackInfo {
    public Object f;
    public int n;
}
