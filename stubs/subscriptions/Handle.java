// Stand-in for a closeable handle.
package subscriptions;

public interface Handle {
    void close();
}
