// Stand-in for the consent SDK's error: a code and message that become a result.
package consent;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdResult toResult() {
        return new AdResult(code, message);
    }
}
