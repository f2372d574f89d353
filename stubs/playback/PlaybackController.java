// Stand-in for the player's controller: context, state, session; keeps the errors reported to it.
package playback;

import android.content.Context;
import errors.PlaybackError;
import java.util.ArrayList;
import java.util.List;
import session.MediaSession;
import state.MutableState;

public class PlaybackController {
    public Context context;
    public MutableState state;
    public MediaSession session;
    public final List<PlaybackError> errors = new ArrayList<>();

    public void onError(PlaybackError error) {
        errors.add(error);
    }
}
