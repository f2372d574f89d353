// Stand-in for AppCompat's AlertDialog.Builder: builds an android.app.AlertDialog with the given theme from its params a.
package g;

import android.app.AlertDialog;
import android.content.Context;

public class f_2 {
    private final Context context;
    private final int themeResId;
    public final AlertParams a = new AlertParams();

    public f_2(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public f_2 setTitle(CharSequence title) {
        a.title = title;
        return this;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(context, themeResId).setTitle(a.title).setMessage(a.f)
                .setPositiveButton(a.g, a.h).setNegativeButton(a.k, a.l).create();
    }
}
