// Stand-in for a scaling spec: only passed to a constructor.
package scaling;

public class ScaleSpec {
}
