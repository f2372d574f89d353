// Stand-in for a media library's one-argument callback: invoke(value).
package J4;

public interface l_2 {
    void invoke(Object obj);
}
