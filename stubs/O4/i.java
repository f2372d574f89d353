// Stand-in for a media library's metrics listener: its session manager's listener (keeps the ended session ids), runs each task on executor b at once, keeps the events delivered to it in order, the state it reports and the format changes (changes) it recorded.
package O4;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class i implements SessionListener {
    public Context a;
    public Executor b = Runnable::run;
    public SessionManager c = new SessionManager();
    public long e = SystemClock.elapsedRealtime();
    public PlaybackMetrics.Builder k;
    public int l;
    public int m;
    public int n;
    public N4.BasePlaybackException o;
    public B2.i p, q, r;
    public G4.q_2 s, t, u;
    public boolean v;
    public int w;
    public boolean x;
    public int A;
    public boolean B;
    public Object[] started;
    public final List<List<Object>> changes = new ArrayList<>();
    public final List<String> ended = new ArrayList<>();
    public final List<Object> delivered = new ArrayList<>();

    public i() {
        c.d = this;
    }

    @Override
    public void d(a_2 session, String sessionId) {
        ended.add(sessionId);
    }

    public void deliver(Object event) {
        delivered.add(event);
    }

    public boolean a(B2.i pending) {
        return pending != null;
    }

    public void c(Object b, Object periodId) {
        started = new Object[] {b, periodId};
    }

    public void e(int kind, long now, G4.q_2 format, int reason) {
        changes.add(Arrays.asList(kind, format, reason));
    }
}
