// Stand-in for a subscription holder: the subscription to dispose.
package disposal;

public class DisposableHolder {
    public Disposable subscription;
}
