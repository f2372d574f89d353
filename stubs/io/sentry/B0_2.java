// Stand-in for Sentry's object reader: c is the JSON reader.
package io.sentry;

public class B0_2 {
    public Object c;
}
