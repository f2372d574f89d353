// Stand-in for a network request's callback: receives the result or the error.
package core;

public interface RequestCallback {
    void onSuccess(Object result);

    void onFail(Object error);
}
