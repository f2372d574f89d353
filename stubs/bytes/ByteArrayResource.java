// Stand-in for the image loader's bytes resource: holds a byte array.
package bytes;

import resource.ResourceHolder;

public class ByteArrayResource implements ResourceHolder {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = bytes;
    }

    public Object get() {
        return bytes;
    }

    public void recycle() {
    }
}
