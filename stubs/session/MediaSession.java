// Stand-in for the player's media session: its source, callback and released flag; prepare needs a source.
package session;

import android.net.Uri;
import callback.SessionCallback;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaSession {
    public SessionCallback callback;
    public Uri uri;
    public Uri dataSource;
    public boolean prepared;
    public final AtomicBoolean released = new AtomicBoolean();

    public Object snapshot() {
        return "uri=" + uri + ", prepared=" + prepared + ", released=" + released.get();
    }

    public void setDataSource(Uri uri) {
        dataSource = uri;
    }

    public void prepare() {
        if (dataSource == null) throw new IllegalStateException("No data source");
        prepared = true;
    }
}
