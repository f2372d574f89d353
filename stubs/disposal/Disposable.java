// Stand-in for RxJava's Disposable: releases a subscription.
package disposal;

public interface Disposable {
    void dispose();
}
