// Stand-in for a media library's parser exception: a marker type.
package G4;

public class K_2 extends java.io.IOException {
    public K_2(String message) {
        super(message);
    }
}
