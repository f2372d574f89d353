// Stand-in for the video view's surface state: current texture, surface and listeners.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.concurrent.CopyOnWriteArrayList;
import player.SurfaceListener;

public class SurfaceState {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public CopyOnWriteArrayList<SurfaceListener> surfaceListeners = new CopyOnWriteArrayList<>();
}
