// Stand-in for Sentry's id type: a 32-hex id compared by value; c is the empty id.
package io.sentry.protocol;

public class v_2 {
    public static final v_2 c = new v_2("00000000000000000000000000000000");

    private final String value;

    public v_2(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof v_2 && value.equals(((v_2) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
