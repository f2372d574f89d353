// Stand-in for a media library's built component: a marker type.
package h5;

public interface l_2 {
}
