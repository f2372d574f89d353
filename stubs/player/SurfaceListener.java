// Stand-in for the player's surface listener: ties a player to the surface owner.
package player;

public class SurfaceListener {
    public VideoPlayer player;
}
