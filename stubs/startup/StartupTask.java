// Stand-in for the ad SDK's startup job: its kind and argument.
package startup;

public class StartupTask {
    public final int kind;
    public final Object arg;

    public StartupTask(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }
}
