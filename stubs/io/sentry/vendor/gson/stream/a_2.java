// Stand-in for Sentry's JSON reader: the next value read as a string (G), a double (D) or a boolean (J); a wrong type throws.
package io.sentry.vendor.gson.stream;

public class a_2 {
    public Object value;

    public a_2(Object value) {
        this.value = value;
    }

    public Object G() {
        return (String) value;
    }

    public Object D() {
        return ((Number) value).doubleValue();
    }

    public Object J() {
        return (Boolean) value;
    }
}
