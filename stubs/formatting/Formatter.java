// Stand-in for a message helper: joins a text and a value.
package formatting;

public final class Formatter {
    public static String format(String text, String value) {
        return text + value;
    }
}
