// Stand-in for Room's observer wrapper.
package room;

public class ObserverWrapper {
}
