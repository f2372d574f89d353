// Stand-in for AppCompat's alert parameters: title, message f, buttons g/h and k/l.
package g;

import android.content.DialogInterface;

public class AlertParams {
    public CharSequence title;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
}
