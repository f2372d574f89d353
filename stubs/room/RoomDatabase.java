// Stand-in for Room's RoomDatabase: runs queries on its SQLite database under a read-write lock.
package room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import sql.SqlQuery;

public class RoomDatabase {
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    public OpenHelper openHelper;
    public boolean writeAheadLogging;

    public RoomDatabase(SQLiteDatabase db) {
        openHelper = new OpenHelper(new SupportDatabase(db));
    }

    public Cursor query(SqlQuery query) {
        return openHelper.getWritableDatabase().delegate.rawQuery(query.sql, null);
    }
}
