// Stand-in for the OM SDK's volume tracker: the current volume and the session registry.
package volume;

import omtracking.VolumeState;

public class VolumeTracker {
    public float volume;
    public VolumeState state;
}
