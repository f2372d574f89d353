// Stand-in for a layout element: only passed to a constructor.
package elements;

public class Element {
}
