// Stand-in for a network request: holds its callback, state and results.
package core;

public class NetworkRequest {
    public RequestCallback callback;
    public boolean isCanceled;
    public RequestState currentState;
    public Object requestResult;
    public Object errorResult;

    public static void _access$100(NetworkRequest request) {
    }
}
