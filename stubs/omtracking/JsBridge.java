// Stand-in for the OM SDK's JS bridge: evaluates name(args) in a web view.
package omtracking;

import android.webkit.WebView;
import org.json.JSONObject;

public class JsBridge {
    public static JsBridge instance = new JsBridge();

    public void callFunction(WebView webView, String name, Object... args) {
        StringBuilder js = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            js.append(i > 0 ? "," : "").append(arg instanceof String ? JSONObject.quote((String) arg) : arg);
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }
}
