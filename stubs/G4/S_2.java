// Stand-in for a media library's player interface: a marker type.
package G4;

public interface S_2 {
}
