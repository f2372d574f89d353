// Stand-in for the player's playback error: carries the error text.
package errors;

public class PlaybackError extends Exception {
    public PlaybackError(String message) {
        super(message);
    }
}
