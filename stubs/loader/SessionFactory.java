// Stand-in for the player's session loader: makes a new, unprepared session.
package loader;

import android.content.Context;
import session.MediaSession;

public final class SessionFactory {
    public static MediaSession create(Context context, String source) {
        return new MediaSession();
    }
}
