// Stand-in for Room's open helper: hands out the writable database.
package room;

public class OpenHelper {
    private final SupportDatabase database;

    public OpenHelper(SupportDatabase database) {
        this.database = database;
    }

    public SupportDatabase getWritableDatabase() {
        return database;
    }
}
