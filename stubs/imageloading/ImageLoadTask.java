// Stand-in for an image load task: the target image view (held weakly) and the loaded drawable.
package imageloading;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import java.lang.ref.WeakReference;

public class ImageLoadTask {
    public WeakReference<ImageView> imageViewRef;
    public BitmapDrawable drawable;
}
