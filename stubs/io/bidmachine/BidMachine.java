// Stand-in for BidMachine's entry class: c(..) is a log message about a list.
package io.bidmachine;

import java.util.List;

public class BidMachine {
    public static String c(String s, List<?> list) {
        return s + ": " + list;
    }
}
