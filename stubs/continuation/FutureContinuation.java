// Stand-in for a Kotlin continuation: resumed with a result.
package continuation;

public interface FutureContinuation {
    void resumeWith(Object result);
}
