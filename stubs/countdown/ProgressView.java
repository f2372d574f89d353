// Stand-in for a countdown view: a plain indicator it creates, its state and listener; finish() marks it finished.
package countdown;

import android.content.Context;
import android.view.View;

public class ProgressView extends View {
    public ProgressIndicator indicator = new ProgressIndicator();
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
