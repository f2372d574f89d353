// Stand-in for a media library's load data: track type b, format c, selection reason d.
package Z4;

public class A_2 {
    public int b;
    public G4.q_2 c;
    public int d;

    public A_2(int b, G4.q_2 c, int d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
