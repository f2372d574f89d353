// Stand-in for the media parser's byte buffer: a scratch array.
package parsing;

public class ByteBuffer {
    public byte[] data;

    public ByteBuffer(int size) {
        data = new byte[size];
    }
}
