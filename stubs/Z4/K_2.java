// Stand-in for a media library's media-source listener: told of a downstream format change.
package Z4;

public interface K_2 {
    void i(int windowIndex, E_2 periodId, A_2 data);
}
