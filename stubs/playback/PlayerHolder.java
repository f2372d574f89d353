// Stand-in for a player holder: the player to release.
package playback;

public class PlayerHolder {
    public Player player;
}
