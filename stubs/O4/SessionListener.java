// Stand-in for a media library's playback-session listener: told that a session ended.
package O4;

public interface SessionListener {
    void d(a_2 session, String sessionId);
}
