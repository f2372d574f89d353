// Stand-in for the OM SDK's volume observer: the audio manager and the last pushed volume.
package volume;

import android.media.AudioManager;
import java.util.concurrent.atomic.AtomicReference;

public class VolumeMonitor {
    public AudioManager audioManager;
    public final AtomicReference<Float> lastVolume = new AtomicReference<>(-1f);
    public VolumeTracker tracker = new VolumeTracker();
}
