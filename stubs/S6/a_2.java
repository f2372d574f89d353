// Stand-in for a storage library's version value: toString gives it.
package S6;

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
