// Stand-in for the request library's config: the retry count.
package request;

public class RequestConfig {
    public final int retries;

    public RequestConfig(int retries) {
        this.retries = retries;
    }
}
