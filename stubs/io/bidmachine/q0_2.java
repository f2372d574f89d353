// Stand-in for BidMachine's preference keys replayed to the request manager (names chosen here).
package io.bidmachine;

public class q0_2 {
    public static String[] i = {"key0", "key1", "key2", "key3", "key4", "key5", "key6"};
}
