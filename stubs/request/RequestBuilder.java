// Stand-in for the request library's builder: parameters and config.
package request;

import java.util.Map;

public class RequestBuilder {
    public final Map<String, Object> params;
    public RequestConfig config;

    public RequestBuilder(Map<String, Object> params) {
        this.params = params;
    }
}
