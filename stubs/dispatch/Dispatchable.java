// Stand-in for a dispatch target: performs its pending dispatch.
package dispatch;

public interface Dispatchable {
    void dispatch();
}
