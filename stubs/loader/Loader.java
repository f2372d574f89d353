// Stand-in for a loader: passed along, not used here.
package loader;

public class Loader {
}
