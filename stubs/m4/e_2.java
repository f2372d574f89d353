// Stand-in for an ad SDK's header-bidding unit: its name d and network e.
package m4;

public class e_2 {
    public Object d;
    public Object e;
}
