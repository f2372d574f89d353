// Stand-in for a media library's current tracks: the groups (a) and the selected track types.
package G4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Tracks {
    public List<d0_2> a = new ArrayList<>();
    public final Set<Integer> selectedTypes = new HashSet<>();

    public boolean b(int trackType) {
        return selectedTypes.contains(trackType);
    }
}
