// Stand-in for a handle holder: the handle to close.
package handles;

import subscriptions.Handle;

public class Holder {
    public Handle handle;
}
