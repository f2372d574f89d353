// Stand-in for a UI library's value supplier and row-click callback.
package V6;

public interface b_2 {
    Object get();

    void onItemSelected(int position);
}
