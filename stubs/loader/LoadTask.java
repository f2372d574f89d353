// Stand-in for a load task: holds the content holder.
package loader;

public class LoadTask {
    public Object holder;
}
