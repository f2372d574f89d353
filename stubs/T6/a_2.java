// Stand-in for an ad SDK's header-bidding task: toString names it.
package T6;

public class a_2 {
    private final String text;

    public a_2(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
