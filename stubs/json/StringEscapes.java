// Stand-in for the JSON library's escape tables: how each char below 93 is written in a string.
package json;

public class StringEscapes {
    public static final byte[] escapeMarkers = new byte[93];
    public static final String[] escapeStrings = new String[93];

    static {
        for (int i = 0; i < 32; i++) {
            escapeMarkers[i] = 1;
            escapeStrings[i] = String.format("\\u%04x", i);
        }
        String pairs = "\"\"\\\\\nn\rr\tt\bb\ff";
        for (int i = 0; i < pairs.length(); i += 2) {
            escapeMarkers[pairs.charAt(i)] = (byte) pairs.charAt(i + 1);
        }
    }
}
