// Stand-in for the player's session callback: holds the controller that the session's errors go to.
package callback;

import playback.PlaybackController;

public class SessionCallback {
    public PlaybackController controller;

    public SessionCallback(PlaybackController controller) {
        this.controller = controller;
    }
}
