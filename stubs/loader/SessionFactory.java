// Stand-in for the player's session loader: makes a new, unprepared session whose data source and uri are the given source.
package loader;

import android.content.Context;
import android.net.Uri;
import session.MediaSession;

public final class SessionFactory {
    public static MediaSession create(Context context, String source) {
        MediaSession session = new MediaSession();
        session.setDataSource(Uri.parse(source));
        session.uri = session.dataSource;
        return session;
    }
}
