// Stand-in for an MRAID fade-out controller: the view to fade, its content and the fade listener.
package mraidwidget;

import android.animation.Animator;
import android.view.View;

public class FadeOutController {
    public boolean shown;
    public View view;
    public Object content;
    public Animator.AnimatorListener fadeListener;
}
