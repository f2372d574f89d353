// Stand-in for a media library's component factory: builds for the formats it supports.
package Z4;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FormatFactory {
    public final Set<G4.q_2> supported = new HashSet<>();

    public boolean a(G4.q_2 format) {
        return supported.contains(format);
    }

    public Object u(G4.q_2 format) {
        return Arrays.asList(this, format);
    }
}
