// Stand-in for the OM SDK's session registry: the live ad sessions.
package omtracking;

import java.util.ArrayList;
import java.util.List;

public class VolumeState {
    public static VolumeState instance = new VolumeState();
    public final List<Object> sessions = new ArrayList<>();
}
