// Stand-in for a media library's DRM scheme data: c is the scheme id.
package G4;

public class SchemeData {
    public java.util.UUID c;

    public SchemeData(java.util.UUID c) {
        this.c = c;
    }
}
