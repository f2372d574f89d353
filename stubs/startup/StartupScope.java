// Stand-in for the ad SDK's startup coroutine scope.
package startup;

public final class StartupScope {
    public static Object scope = new Object();
}
