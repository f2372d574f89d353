// Stand-in for the image loader's bitmap resource: holds a Bitmap, recycled on release.
package resource;

import android.graphics.Bitmap;

public class BitmapResource implements ResourceHolder {
    private final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Object get() {
        return bitmap;
    }

    public void recycle() {
        bitmap.recycle();
    }
}
