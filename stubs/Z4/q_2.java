// Stand-in for a media library's placeholder component: holds the format a no component was built for.
package Z4;

public class q_2 implements h5.l_2 {
    public final G4.q_2 a;

    public q_2(G4.q_2 a) {
        this.a = a;
    }
}
