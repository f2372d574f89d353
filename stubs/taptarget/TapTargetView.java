// Stand-in for a tap-target view: the geometry and state of the highlight around a target.
package taptarget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class TapTargetView extends View {
    public Rect targetBounds = new Rect();
    public int clipTop;
    public int clipBottom;
    public TapTarget target;
    public boolean useBitmap;
    public Bitmap iconBitmap;
    public Paint tintPaint = new Paint();
    public Rect textBounds;
    public int[] outerCenter;
    public int circleRadius;
    public int outerRadius;
    public int outerPadding;
    public boolean animating;
    public boolean dismissed;
    public ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public TapTargetView(Context context) {
        super(context);
    }

    public Rect getTextBounds() {
        // Gives a zero-height rect on the target's bottom edge; the library sizes the text bounds
        // from its title and description.
        return new Rect(targetBounds.left, targetBounds.bottom, targetBounds.right, targetBounds.bottom);
    }

    public int[] getOuterCircleCenterPoint() {
        // Always gives the target's centre, while the library usually places the outer circle
        // between target and text.
        return new int[] {targetBounds.centerX(), targetBounds.centerY()};
    }

    public static int measure(Rect bounds, int x, int y) {
        double dx = Math.max(Math.abs(bounds.left - x), Math.abs(bounds.right - x));
        double dy = Math.max(Math.abs(bounds.top - y), Math.abs(bounds.bottom - y));
        return (int) Math.hypot(dx, dy);
    }
}
