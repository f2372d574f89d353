// Stand-in for a media library's component factory: h() builds the components.
package h5;

public interface o_2 {
    h5.l_2[] h();
}
