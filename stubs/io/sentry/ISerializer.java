// Stand-in for Sentry's ISerializer: turns data and envelopes into JSON.
package io.sentry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public interface ISerializer {
    String a(Map<String, Object> data);

    void b(Object envelope, OutputStream out) throws IOException;
}
