// Stand-in for a media library's media period id: a marker type.
package Z4;

public class E_2 {
}
