// Stand-in for an MRAID bridge: turns each setter into its mraid JS call and keeps what it evaluated.
package mraidview;

import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;

public class MraidBridge {
    public ScreenMetrics metrics = new ScreenMetrics();
    public final List<String> evaluated = new ArrayList<>();

    public void setPlacementType(String placementType) {
        evaluate("mraid.setPlacementType('" + placementType + "');");
    }

    public void setSupports(int flags) {
        evaluate("mraid.setSupports(" + flags + ");");
    }

    public void setScreenSize(Rect size) {
        evaluate("mraid.setScreenSize(" + size.width() + "," + size.height() + ");");
    }

    public void setCurrentPosition(Rect p) {
        evaluate("mraid.setCurrentPosition(" + p.left + "," + p.top + "," + p.width() + "," + p.height() + ");");
    }

    public void evaluate(String js) {
        evaluated.add(js);
    }
}
