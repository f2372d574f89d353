// Stand-in for a media library's player-event callback: b(owner, events).
package J4;

public interface m_2 {
    void b(Object obj, G4.o_2 events);
}
