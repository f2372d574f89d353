// Stand-in for a countdown view: creates its indicator; holds it, its state and listener; finish() marks it finished.
package timerview;

import android.content.Context;
import android.view.View;

public class CountdownView extends View {
    public CountdownIndicator indicator = new DefaultCountdownIndicator();
    public CountdownState timer = new CountdownState();
    public CountdownListener listener;
    public boolean finished;

    public CountdownView(Context context) {
        super(context);
    }

    public void finish() {
        finished = true;
    }
}
