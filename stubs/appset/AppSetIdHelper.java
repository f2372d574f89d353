// Stand-in for Play services' app-set-id store: its context and its preferences file.
package appset;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetIdHelper {
    public Context context;

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
