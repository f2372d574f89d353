// Stand-in for WorkManager's WorkManagerImpl: the process-wide instance and its database.
package I0;

import android.content.Context;

public class m_2 {
    private static m_2 instance;
    public WorkDatabase e = new WorkDatabase();

    public static synchronized m_2 W(Context context) {
        if (instance == null) {
            instance = new m_2();
        }
        return instance;
    }
}
