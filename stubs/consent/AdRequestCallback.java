// Stand-in for the consent SDK's load callback: told that the load failed.
package consent;

public interface AdRequestCallback {
    void fail(AdResult result);
}
