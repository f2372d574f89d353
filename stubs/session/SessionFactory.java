// Stand-in for the OM SDK's session factory.
package session;

public class SessionFactory {
}
