// Stand-in for the OM SDK's registry: its session factory and ready flag.
package registry;

import java.util.concurrent.atomic.AtomicBoolean;
import session.SessionFactory;

public final class AdRegistry {
    public static SessionFactory factory;
    public static final AtomicBoolean ready = new AtomicBoolean(false);
}
