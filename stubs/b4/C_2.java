// Stand-in for an ad SDK's waterfall request: d names it.
package b4;

public class C_2 {
    public String d;
}
