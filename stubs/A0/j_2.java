// Stand-in for Sentry's transaction callback for gesture tracing: holds the tracer, the scope, the transaction and its kind.
package A0;

import io.sentry.Z;
import io.sentry.android.core.internal.gestures.f_2;
import io.sentry.k0;

public class j_2 {
    public final f_2 a;
    public final Z b;
    public final k0 c;
    public final int d;

    public j_2(f_2 a, Z b, k0 c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
