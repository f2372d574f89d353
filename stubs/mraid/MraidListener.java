// Stand-in for an MRAID listener: told that the ad was hidden.
package mraid;

public interface MraidListener {
    void onHidden();
}
