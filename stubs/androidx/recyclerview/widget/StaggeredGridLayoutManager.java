// Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager: checks for gaps after a scroll.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean checkForGaps() {
        return false;
    }
}
