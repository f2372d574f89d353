// Stand-in for an MRAID fade-out helper: the view to fade, its content and the fade listener.
package mraidutil;

import android.animation.Animator;
import android.view.View;

public class FadeOutHelper {
    public boolean shown;
    public View view;
    public Object content;
    public Animator.AnimatorListener fadeListener;
}
