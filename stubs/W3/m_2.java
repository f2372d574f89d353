// Stand-in for an ad SDK's ad request parameters: toString gives them.
package W3;

public class m_2 {
    private final String text;

    public m_2(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
