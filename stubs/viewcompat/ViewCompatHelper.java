// Stand-in for AndroidX ViewCompat's static state.
package viewcompat;

public final class ViewCompatHelper {
    public static Object tagMap;
}
