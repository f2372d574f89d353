// Stand-in for the consent SDK's result: an outcome code and message.
package consent;

public class AdResult {
    public final int code;
    public final String message;

    public AdResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
