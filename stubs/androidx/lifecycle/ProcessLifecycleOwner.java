// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner: the process-wide owner (j) and its observer registry (g).
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public static ProcessLifecycleOwner j = new ProcessLifecycleOwner();
    public ObserverRegistry g = new ObserverRegistry();
}
