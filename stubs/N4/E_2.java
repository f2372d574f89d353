// Stand-in for a media library's player: current tracks, playback state, play-when-ready and playback info.
package N4;

public class E_2 implements G4.S_2 {
    public G4.Tracks tracks = new G4.Tracks();
    public int state = 1;
    public boolean playWhenReady;
    public PlaybackInfo i0 = new PlaybackInfo();

    public G4.Tracks h1() {
        return tracks;
    }

    public int l1() {
        return state;
    }

    public boolean k1() {
        return playWhenReady;
    }

    public void G1() {
    }
}
