// Stand-in for Sentry's Device record: storage sizes in bytes (r, s primary; t, u additional).
package io.sentry.protocol;

public class f_2 {
    public Long r;
    public Long s;
    public Long t;
    public Long u;
}
