// Stand-in for the image loader's resource: a held value that can be released.
package resource;

public interface ResourceHolder {
    Object get();

    void recycle();
}
