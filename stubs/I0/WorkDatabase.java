// Stand-in for WorkManager's WorkDatabase: holds the work-spec table.
package I0;

public class WorkDatabase {
    public final WorkSpecDao dao = new WorkSpecDao();

    public WorkSpecDao n() {
        return dao;
    }
}
