// Stand-in for the JSON library's output: what a writer writes.
package json;

public interface JsonSink {
    void writeChar(char c);

    void writeQuoted(String s);

    void writeLong(long v);

    void write(String s);
}
