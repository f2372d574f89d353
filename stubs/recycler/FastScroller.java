// Stand-in for RecyclerView's FastScroller: its animation state (0 hidden, 1 in, 2 shown, 3 out) and animator.
package recycler;

import android.animation.ValueAnimator;

public class FastScroller {
    public int animationState;
    public ValueAnimator showHideAnimator;
}
