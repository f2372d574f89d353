// Stand-in for a UI library's callbacks: a value supplier and a row click.
package V6;

public interface b_2 {
    Object get();

    void onItemSelected(int position);
}
