// Stand-in for a refreshable target.
package refresh;

public interface Refresher {
    void refresh();
}
