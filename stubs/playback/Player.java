// Stand-in for a media player: released when done.
package playback;

public interface Player {
    void release();
}
