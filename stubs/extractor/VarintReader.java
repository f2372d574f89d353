// Stand-in for the media extractor's input: reads exactly the asked bytes from an array.
package extractor;

import java.io.EOFException;

public class VarintReader {
    private final byte[] source;
    private int pos;

    public VarintReader(byte[] source) {
        this.source = source;
    }

    public void readFully(byte[] target, int offset, int length, boolean allowEnd) throws EOFException {
        if (pos + length > source.length) {
            throw new EOFException();
        }
        System.arraycopy(source, pos, target, offset, length);
        pos += length;
    }
}
