// Stand-in for a debug meta holder.
package metadata;

public class DebugMetaHolder {
    public DebugMeta debugMeta;
}
