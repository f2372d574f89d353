// Stand-in for a task library's completion handler: hands the deferred c's outcome to task a.
package I6;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

public class o_2 implements Function1<Throwable, Unit> {
    public final s.h a;
    public final int b;
    public final Object c;

    public o_2(s.h a, int b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause == null) {
            a.result = ((Deferred<?>) c).getCompleted();
        } else {
            a.error = cause;
        }
        a.done = true;
        return Unit.INSTANCE;
    }
}
