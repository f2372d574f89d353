// Stand-in for an MRAID ad view: its source, bridge and MRAID settings; keeps what it loaded.
package mraidview;

import android.graphics.Rect;
import java.util.concurrent.atomic.AtomicBoolean;

public class MraidAdView {
    public AtomicBoolean destroyed = new AtomicBoolean();
    public String source;
    public String loadedSource;
    public String placementType;
    public MraidBridge bridge = new MraidBridge();
    public int supportFlags;
    public Rect position;
    public String script;

    public void load(String source) {
        loadedSource = source;
    }
}
