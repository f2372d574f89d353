// Stand-in for a countdown view: its indicator, state and listener.
package countdown;

import android.content.Context;
import android.view.View;

public class ProgressView extends View {
    public ProgressIndicator indicator;
    public CountdownState state = new CountdownState();
    public CompletionListener listener;
    public boolean finished;

    public ProgressView(Context context) {
        super(context);
    }

    public void finish() {
        finished = true;
    }
}
