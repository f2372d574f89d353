// Stand-in for a media library's media period id.
package Z4;

public class E_2 {
}
