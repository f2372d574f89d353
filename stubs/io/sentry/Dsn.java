// Stand-in for Sentry's Dsn: a parsed DSN; b is the public key (the user part of the URI).
package io.sentry;

import java.net.URI;

public class Dsn {
    public String b;

    public Dsn(String dsn) {
        b = URI.create(dsn).getUserInfo();
    }
}
