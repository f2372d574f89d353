// Stand-in for a ViewPager: its scroll state and page rebuilds.
package pager;

public class PagerView {
    public int scrollState;
    public int populated;

    public void setScrollState(int state) {
        scrollState = state;
    }

    public void populate() {
        populated++;
    }
}
