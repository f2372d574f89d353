// Stand-in for a media library's consumer callback: accept(value).
package J4;

public interface e_2 {
    void accept(Object obj);
}
