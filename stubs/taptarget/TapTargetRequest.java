// Stand-in for a tap-target placement: the view, the target and the bounding parent.
package taptarget;

import android.content.Context;
import android.view.View;

public class TapTargetRequest {
    public TapTargetView view;
    public TapTarget target;
    public View boundingParent;
    public Context context;
    public boolean alignTop;
    public boolean alignBottom;
    public boolean limitToScreen;
}
