// Stand-in for the video player: keeps the surface it renders into.
package player;

import android.view.Surface;

public class VideoPlayer {
    public Surface surface;

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }
}
