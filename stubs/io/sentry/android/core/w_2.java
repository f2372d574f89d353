// Stand-in for Sentry's ANR info: e is the ANR timestamp.
package io.sentry.android.core;

public class w_2 {
    public Long e;
}
