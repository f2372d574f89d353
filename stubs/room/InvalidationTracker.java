// Stand-in for Room's InvalidationTracker: its database, cleanup statement, refresh flag and observers.
package room;

import android.database.sqlite.SQLiteStatement;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    public RoomDatabase database;
    public SQLiteStatement cleanupStatement;
    public AtomicBoolean pendingRefresh = new AtomicBoolean();
    public Map<Object, ObserverWrapper> observerMap = new HashMap<>();

    public InvalidationTracker(RoomDatabase database) {
        this.database = database;
        // Unlike Room, which compiles this cleanup statement on first database open, the stub
        // compiles it here.
        cleanupStatement = database.openHelper.getWritableDatabase().delegate.compileStatement(
                "UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
    }

    public boolean ensureInitialization() {
        return database.openHelper.getWritableDatabase().delegate.isOpen();
    }
}
