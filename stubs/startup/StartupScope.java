// Stand-in for the app's startup coroutine scope.
package startup;

public final class StartupScope {
    public static Object scope = new Object();
}
